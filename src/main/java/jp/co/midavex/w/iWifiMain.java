package jp.co.midavex.w;

import android.net.wifi.ScanResult;

import java.util.List;

import jp.co.midavex.wutil.iWifi;
import jp.co.cyberagent.adtech.Logger;
import jp.co.cyberagent.adtech.ThreadManager;

public class iWifiMain extends iWifiMainRunSupport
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

        // Conversion and processing both run on the new thread. The result is
        // ThreadManager.start's, not the outcome of processing.
        return ThreadManager.start(new Runnable()
        {
            @Override
            public void run()
            {
                iWifiMain.run(iWifi.getScanResultsiWifi(scans));
            }
        });
    }
}
