package jp.co.midavex.wutil;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.adtech.Resource;

public class iWifi extends iWifiHashMapEXSupport
{
    /**
     * 端末のWi-Fiが有効かを判定します。
     * 
     * @return WifiManagerが取得できない場合はfalse
     */
    public static boolean isEnabled()
    {
        WifiManager wm = Resource.getWifiManager();
        if (wm == null) {
            return false;
        }

        return wm.isWifiEnabled();
    }

    /**
     * Wi-Fi のスキャン結果を iWifi のリストに変換します。
     * 
     * @param scans List<ScanResult>
     * @return ssid, bssid, level, frequency を持つ iWifi のリスト。scansがnullの場合は空
     */
    public static List<iWifi> getScanResultsiWifi(List<ScanResult> scans)
    {
        List<iWifi> iwifis = new ArrayList<iWifi>();
        if (scans == null) {
            return iwifis;
        }

        for (ScanResult scan : scans) {
            iWifi iwifi = new iWifi();
            iwifi.set("ssid", scan.SSID);
            iwifi.set("bssid", scan.BSSID);
            iwifi.set("level", scan.level);
            iwifi.set("frequency", scan.frequency);
            iwifis.add(iwifi);
        }

        return iwifis;
    }
}
