/*
 * Stores the usable Wi-Fi scan results in the MidaVexObject. execute converts the Android scan
 * list to iWifi on a thread started by ThreadManager and passes it to run, which drops empty
 * entries and replaces the stored list.
 */
package jp.co.midavex.w;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.adtech.Logger;
import jp.co.cyberagent.adtech.Resource;
import jp.co.cyberagent.adtech.ThreadManager;
import jp.co.midavex.MidaVexObject;
import jp.co.midavex.wutil.iWifi;

public class iWifiMain
{
    /**
     * Wi-Fi のスキャン結果を処理します。
     * 
     * @param scans List<ScanResult>
     * @return boolean
     */
    public static boolean execute(final List<ScanResult> scans)
    {
        Logger.trace(iWifiMain.class, "execute", "start.");

        // The return value tells only whether the thread started; the outcome of run on that
        // thread is not returned to the caller.
        return ThreadManager.start(new Runnable()
        {
            @Override
            public void run()
            {
                iWifiMain.run(iWifi.getScanResultsiWifi(scans));
            }
        });
    }

    /**
     * SSID・BSSIDのある iWifi を MidaVexObject に保持します。 前回のリストは置き換えられます。
     * 
     * @param iwifis List<iWifi>
     * @return MidaVexObjectが取得できない場合はfalse
     */
    public static boolean run(List<iWifi> iwifis)
    {
        List<iWifi> results = new ArrayList<iWifi>();
        // A null or empty input list still stores an empty list, which clears the previous one.
        if (iWifi.empty(iwifis) == false) {
            for (iWifi iwifi : iwifis) {
                if (iWifi.empty(iwifi) == false) {
                    results.add(iwifi);
                }
            }
        }

        MidaVexObject midaVexObject = MidaVexObject.get(Resource.getContext());
        if (midaVexObject == null) {
            return false;
        }

        midaVexObject.setWifis(results);
        return true;
    }
}
