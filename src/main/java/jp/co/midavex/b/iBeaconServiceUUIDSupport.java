package jp.co.midavex.b;

import android.net.Uri;

import jp.co.cyberagent.adtech.DateUtil;
import jp.co.cyberagent.adtech.HashMapEX;
import jp.co.cyberagent.adtech.Logger;
import jp.co.cyberagent.adtech.Resource;
import jp.co.cyberagent.adtech.idfa.AdvertisingIdClientUtil;
import jp.co.cyberagent.adtech.net.NetUtil;
import jp.co.cyberagent.adtech.service.ServiceEX;
import jp.co.cyberagent.airtrack.connect.api.ApiServer;
import jp.co.cyberagent.airtrack.connect.api.json.CreateActivateJson;
import jp.co.cyberagent.airtrack.utility.adid.AdIdEntity;
import jp.co.midavex.butil.iBeacon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class iBeaconServiceUUIDSupport extends ServiceEX
{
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
        builder.scheme("https");
        builder.encodedAuthority("geo-tracking.example");
        ApiServer.apply(builder);
        builder.path("api/beacon_uuids");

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
        try {
            result = net.getString(builder.toString());
        } catch (RuntimeException e) {
            return false;
        }
        if (result == null) {
            return false;
        }

        try {
            JSONArray list = new JSONObject(result).getJSONArray("uuids");
            String uuids[] = new String[list.length()];
            for (int i = 0; i < list.length(); i++) {
                uuids[i] = list.getString(i);
            }

            iBeacon.setFilterUUID(uuids);
            uuidTime = DateUtil.unixtimeMillis();
        } catch (JSONException e) {
            Logger.error(iBeaconService.class, "setUUID", "failed to parse uuids.");
            return false;
        }

        return iBeacon.hasFilterUUID();
    }

    /**
     * 設定から1日を過ぎたUUIDフィルターを解除します。
     * 
     * @return 解除した場合はtrue
     */
    public static boolean clearUUIDIfNeeded()
    {
        if (iBeacon.hasFilterUUID() && DateUtil.unixtimeMillis() - uuidTime > UUID_LIFETIME) {
            return iBeacon.clearFilterUUID();
        }

        return false;
    }
}
