package jp.co.midavex.butil;

import java.util.Collection;
import java.util.HashMap;

public class iBeaconStoreSupport extends iBeaconPingSupport
{
    /**
     * iBeacon の受信結果を制御するための static パラメータ。 このデータを、RunnableEX をextendsしているクラスに移譲するなどでデータを保持する場合には、このフィールドをcomment
     * outしてください。
     */
    protected static HashMap<String, iBeacon> beacons = new HashMap<String, iBeacon>();

    /**
     * 受信したiBeaconをfilterし保持をする。
     * 
     * @param beacon iBeacon
     * @return boolean
     */
    protected static boolean onLeScan(iBeacon beacon)
    {
        if (beacon == null) {
            return false;
        }

        // There is one entry per key, and a new reception replaces the stored object for that key.
        String key = beacon.getKey();

        // 受信強度をMAで算出する
        if (iBeacon.beacons.containsKey(key)) {
            // An exponential average weighted 97.5% on the stored value: stored -70 and new -90
            // give -70.5. The first reception of a key keeps its raw RSSI.
            beacon.setRssi((0.975f * iBeacon.beacons.get(key).getRssi()) + (0.025f * beacon.getRssi()));
        }
        iBeacon.beacons.put(key, beacon);

        return true;
    }

    /**
     * 設定された iBeacon を取得します。
     * 
     * @return iBeacon[]
     */
    public static iBeacon[] get()
    {
        Collection<iBeacon> lists = iBeacon.beacons.values();
        // Returns a new array that later scans do not change. Its order follows the HashMap, not
        // arrival order.
        return (iBeacon[]) lists.toArray(new iBeacon[lists.size()]);
    }

    /**
     * 各種データのクリーンアップ。
     * 
     * @return true
     */
    public static boolean clean()
    {
        iBeacon.beacons.clear();
        return true;
    }
}
