/*
 * Background service that scans for beacons filtered by UUIDs fetched from the server. onStart
 * starts iBeaconRunnable, which registers the service as iBeacon's listener and then loops: drop a
 * day-old UUID filter, fetch UUIDs until a filter exists, wait for permission, then run one scan
 * pass. Scan results reach onLeScan and are stored in MidaVexObject; enter and exit are only
 * logged. The UUID filter and its set time are static, so every instance and thread shares them.
 */
package jp.co.midavex.b;

import android.net.Uri;

import jp.co.cyberagent.adtech.ArrayUtil;
import jp.co.cyberagent.adtech.DateUtil;
import jp.co.cyberagent.adtech.HashMapEX;
import jp.co.cyberagent.adtech.Logger;
import jp.co.cyberagent.adtech.Resource;
import jp.co.cyberagent.adtech.RunnableEX;
import jp.co.cyberagent.adtech.ThreadManager;
import jp.co.cyberagent.adtech.Util;
import jp.co.cyberagent.adtech.idfa.AdvertisingIdClientUtil;
import jp.co.cyberagent.adtech.net.NetUtil;
import jp.co.cyberagent.adtech.service.ServiceEX;
import jp.co.cyberagent.airtrack.connect.api.ApiServer;
import jp.co.cyberagent.airtrack.connect.api.json.CreateActivateJson;
import jp.co.cyberagent.airtrack.utility.adid.AdIdEntity;
import jp.co.midavex.MidaVexObject;
import jp.co.midavex.butil.iBeacon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the beacon loop (iBeaconRunnable) on its own thread while the service lives, and keeps the
 * beacons in range in the app's MidaVexObject.
 */
public class iBeaconService extends ServiceEX implements iBeacon.iBeaconListener
{
    @Override
    public void onStart()
    {
        // The runnable holds this service so it can register it as the listener once it runs.
        ThreadManager.start(new iBeaconRunnable(this));
    }

    /**
     * The loop ends after its current pass.
     */
    @Override
    public void onStop()
    {
        // Stopped by class rather than by instance.
        ThreadManager.stop(iBeaconRunnable.class);
    }

    @Override
    public void onLeScan(iBeacon[] results)
    {
        // With an app that does not implement MidaVexInterface, the results are dropped.
        MidaVexObject midaVexObject = MidaVexObject.get(this);
        if (midaVexObject != null) {
            midaVexObject.setBeacons(results);
        }
    }

    @Override
    public void onEnter(iBeacon[] results)
    {
        // Only logged; nothing changes on enter or exit.
        Logger.trace(this, "onEnter", "'%d' beacons entered.", results.length);
    }

    @Override
    public void onExit(iBeacon[] results)
    {
        Logger.trace(this, "onExit", "'%d' beacons left.", results.length);
    }

    /**
     * iBeacon main execute class.
     */
    protected class iBeaconRunnable extends RunnableEX
    {
        /**
         * iBeaconService instance.
         */
        protected iBeaconService service = null;

        /**
         * constructor
         * 
         * @param service iBeaconService
         */
        public iBeaconRunnable(iBeaconService service)
        {
            // Kept so execute can pass it to iBeacon.setListener.
            this.service = service;
        }

        /*
         * (non-Javadoc)
         * @see jp.co.cyberagent.adtech.RunnableEX#execute()
         */
        @Override
        public void execute()
        {
            // Set once before the loop. Scan callbacks go to the service, and with ping disabled
            // iBeacon.start() does not start ping.
            iBeacon.setListener(service);
            iBeacon.setPingEnabled(false);
            iBeacon.setUseHandler(false);

            // isRunnable is checked only at the top of each pass, so a stop request waits for the
            // current fetch, permission wait and doBeacon to finish.
            while (isRunnable()) {
                // A pass may drop the UUID filter, so it is fetched again below before any scan.
                iBeaconService.clearUUIDIfNeeded();
                // Loops on hasFilterUUID, not on setUUID's return value, so a fetch that sets the
                // filter but reports false still ends the loop.
                while (iBeacon.hasFilterUUID() == false) {
                    Logger.trace(this, "execute", "uuid is not exist.");
                    iBeaconService.setUUID();
                    Logger.trace(this, "execute", "uuid is '%s'.", ArrayUtil.join(",", iBeacon.getFilterUUID()));

                    if (iBeacon.hasFilterUUID() == false) {
                        Logger.trace(this, "execute", "uuid fetch failed, sleep.");
                        // 5 * 60 * 1000 ms is 5 minutes between fetch attempts. Scanning never
                        // starts without a UUID filter.
                        Util.sleep(5 * 60 * 1000);
                    }
                }
                while (iBeaconPermissionUtil.hasPermission() == false) {
                    Logger.trace(this, "execute", "permission denied.");
                    // Rechecked every minute (60000 ms). The loop blocks here until permission is
                    // granted, and isRunnable is not checked while it waits.
                    Util.sleep(1 * 60 * 1000);
                }

                // The return value is ignored.
                doBeacon();
            }
        }

        /**
         * iBeaconの受信を実施します。
         * 
         * @return boolean
         */
        protected boolean doBeacon()
        {
            // One cycle is a 2 s scan window, a ping and then 10 s idle, about 12 s per pass. The
            // result is always true.
            iBeacon.start();
            Util.sleep(2 * 1000);
            iBeacon.stop();

            // Runs after stop, outside the scan window.
            iBeacon.ping();

            Util.sleep(10 * 1000);

            return true;
        }
    }

    /**
     * UUIDフィルターの有効期間(ミリ秒) = 1日
     */
    protected static final long UUID_LIFETIME = 24 * 60 * 60 * 1000L;

    /**
     * UUIDフィルターを設定した時刻(ミリ秒)
     */
    protected static long uuidTime = 0;

    /**
     * Asks the SDK server for the beacon UUIDs (the body GetBssIdPermit sends, answered with
     * {"uuids": [...]}) and sets them as the scan filter. Blocking: call it off the main thread.
     * 
     * @return UUIDが取得できなかった場合はfalse
     */
    public static boolean setUUID()
    {
        // URL
        Uri.Builder builder = new Uri.Builder();
        // Defaults to https on the fixed host; ApiServer.apply may then replace the scheme and
        // authority, and the path is set afterward so it is kept either way.
        builder.scheme("https");
        builder.encodedAuthority("geo-tracking.example");
        ApiServer.apply(builder);
        builder.path("api/beacon_uuids");

        // The ID is used even when null, unlike AndroidAdvertisingID, which skips that case.
        AdIdEntity adIdEntity = new AdIdEntity(AdvertisingIdClientUtil.getAdvertisingId(), AdvertisingIdClientUtil.isLimitAdTrackingEnabled());
        JSONObject json = new CreateActivateJson().createActivateJson(Resource.getContext(), true, adIdEntity);
        HashMapEX param = new HashMapEX();
        param.setJSON(json.toString());

        HashMapEX requestHeader = new HashMapEX();
        requestHeader.set("Content-Type", "application/json");
        requestHeader.set("Accept-Version", "v1");

        NetUtil net = new NetUtil();
        net.setMultipart(true);
        net.setRequestHeader(requestHeader);
        net.setParam(param);
        String result;
        // A RuntimeException or a null result counts as failure; getString declares no checked
        // exception, since only RuntimeException is caught here.
        try {
            result = net.getString(builder.toString());
        } catch (RuntimeException e) {
            return false;
        }
        if (result == null) {
            return false;
        }

        try {
            // A missing "uuids" key or a value that is not an array throws JSONException and
            // returns false, leaving the old filter and uuidTime as they were.
            JSONArray list = new JSONObject(result).getJSONArray("uuids");
            String uuids[] = new String[list.length()];
            for (int i = 0; i < list.length(); i++) {
                uuids[i] = list.getString(i);
            }

            iBeacon.setFilterUUID(uuids);
            // Set only after the filter, so the one-day lifetime counts from the last successful
            // fetch.
            uuidTime = DateUtil.unixtimeMillis();
        } catch (JSONException e) {
            Logger.error(iBeaconService.class, "setUUID", "failed to parse uuids.");
            return false;
        }

        // The result comes from hasFilterUUID, not from parsing success, so whether an empty array
        // counts is left to iBeacon.
        return iBeacon.hasFilterUUID();
    }

    /**
     * 設定から1日を過ぎたUUIDフィルターを解除します。
     * 
     * @return 解除した場合はtrue
     */
    public static boolean clearUUIDIfNeeded()
    {
        // Example: a filter set at time t and checked at t + 86,400,001 ms gives a difference over
        // 86,400,000 and is cleared; exactly one day later it is not. With uuidTime still 0 and a
        // filter set elsewhere, any check clears it.
        if (iBeacon.hasFilterUUID() && DateUtil.unixtimeMillis() - uuidTime > UUID_LIFETIME) {
            return iBeacon.clearFilterUUID();
        }

        return false;
    }
}
