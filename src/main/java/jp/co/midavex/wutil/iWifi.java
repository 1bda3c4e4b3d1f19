/*
 * Wi-Fi access point record held as a HashMapEX under the keys ssid, bssid, level and frequency.
 * Static helpers check the Wi-Fi state, convert ScanResult lists into records and test lists or
 * records for emptiness; instance helpers read the SSID and BSSID with "" defaults and match the
 * SSID. LocationWakefulBroadcastReceiver uses isEnabled as its gate.
 */
package jp.co.midavex.wutil;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.adtech.HashMapEX;
import jp.co.cyberagent.adtech.Resource;
import jp.co.cyberagent.adtech.StringUtil;

public class iWifi extends HashMapEX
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

        // Reflects the radio setting only, not whether a network is connected.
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
            // A new empty list, never null, so callers can iterate without a check.
            return iwifis;
        }

        // One entry per ScanResult, in the same order; duplicate networks are kept as they come.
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

    /**
     * iWifiのリストが空の場合はtrueを返す。
     * 
     * @param iwifis List<iWifi>
     * @return boolean iwifiの配列が、null または 0以下の場合、trueを返す。
     */
    public static boolean empty(List<iWifi> iwifis)
    {
        if (iwifis == null || iwifis.size() == 0) {
            return true;
        }

        return false;
    }

    /**
     * iWifiが空、またはSSID・BSSIDが空の場合はtrueを返す。
     * 
     * @param iwifi iWifi
     * @return boolean
     */
    public static boolean empty(iWifi iwifi)
    {
        // An entry lacking either SSID or BSSID counts as empty. Missing keys read as "" through
        // the getters below.
        if (iwifi == null || iwifi.size() == 0) {
            return true;
        }

        if (StringUtil.empty(iwifi.getSSID()) || StringUtil.empty(iwifi.getBSSID())) {
            return true;
        }

        return false;
    }

    /**
     * 基本となるBSSIDを取得します。
     * 
     * @return BSSID
     */
    public String getBSSID()
    {
        // A missing key yields "" rather than null.
        return this.getString("bssid", "");
    }

    /**
     * 基本となるSSIDを取得します。
     * 
     * @return SSID
     */
    public String getSSID()
    {
        return this.getString("ssid", "");
    }

    /**
     * 基本となるSSIDに対しての比較を実行します。
     * 
     * @param ssid SSID
     * @return boolean
     */
    public boolean isSSID(String ssid)
    {
        // The given SSID is compared against the stored one, which is "" when the key is missing.
        return StringUtil.equals(ssid, this.getSSID());
    }

    /**
     * 基本となるSSIDに対しての比較を実行します。
     * 
     * @param ssids SSID配列
     * @return boolean
     */
    public boolean isSSID(String[] ssids)
    {
        // A null or empty array never matches. Otherwise the result is true at the first equal
        // SSID.
        if (StringUtil.empty(ssids) == false) {
            for (String ssid : ssids) {
                if (this.isSSID(ssid)) {
                    return true;
                }
            }
        }

        return false;
    }
}
