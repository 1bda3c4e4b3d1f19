package jp.co.midavex.butil;

import jp.co.cyberagent.adtech.ArrayUtil;
import jp.co.cyberagent.adtech.Logger;
import jp.co.cyberagent.adtech.StringUtil;

public class iBeaconFilterSupport extends iBeaconStoreSupport
{
    /**
     * uuidで判定する場合のデータの保持。 このデータを、RunnableEX をextendsしているクラスに移譲するなどでデータを保持する場合には、このフィールドをcomment outしてください。
     */
    protected static String uuids[] = null;

    /**
     * このメソッドを呼ぶことで、UUIDによるスキャンフィルタリングを解除します。
     * 
     * @return true
     */
    public static boolean clearFilterUUID()
    {
        // A null uuids means no filter, so isFilterUUID then accepts every non-empty beacon.
        iBeacon.uuids = null;
        return true;
    }

    /**
     * UUIDで検索対象をフィルタリングします。uuidは1つです。 このパラメータを指定すると、指定されたパラメータ以外のUUIDはスキップされます。
     * 
     * @param uuid
     * @return true
     */
    public static boolean setFilterUUID(String uuid)
    {
        // Stored as given, without the StringUtil.strrtolower step that the array overload
        // applies.
        iBeacon.uuids = new String[] {
            uuid
        };
        return true;
    }

    /**
     * UUIDで検索対象をフィルタリングします。uuidは配列指定が可能です。 このパラメータを指定すると、指定されたパラメータ以外のUUIDはスキップされます。
     * 
     * @param uuids
     * @return true
     */
    public static boolean setFilterUUID(String uuids[])
    {
        if (StringUtil.empty(uuids) == false) {
            for (int i = 0; i < uuids.length; i++) {
                // Rewrites the caller's array in place. The same array is kept below, so later
                // changes by the caller also change the filter.
                uuids[i] = StringUtil.strrtolower(uuids[i]);
            }
        }

        iBeacon.uuids = uuids;

        Logger.vardump(iBeacon.uuids);

        return true;
    }

    /**
     * UUIDによるフィルター設定がされているかどうかを返します。
     * 
     * @return true/false
     */
    public static boolean hasFilterUUID()
    {
        return !StringUtil.empty(iBeacon.uuids);
    }

    /**
     * フィルターされたUUIDの配列データを返します。
     * 
     * @return array
     */
    public static String[] getFilterUUID()
    {
        return iBeacon.uuids;
    }

    /**
     * iBeaconに対して、UUIDフィルタがかかっているかを判断する。
     * 
     * @param beacon
     * @return boolean
     */
    protected static boolean isFilterUUID(iBeacon beacon)
    {
        if (iBeacon.empty(beacon)) {
            return false;
        }

        // An unset or empty filter lets every beacon through.
        if (StringUtil.empty(iBeacon.uuids)) {
            return true;
        }

        return ArrayUtil.inArray(beacon.getUUID(), uuids);
    }

    /**
     * RSSIによるフィルターです。
     * 
     * @param rssi float
     * @return boolean
     */
    protected static boolean isFilterRSSI(float rssi)
    {
        // The comparison is strict: -75.0 itself is rejected and -74.9 passes. Weaker, more
        // negative signals are dropped.
        return (rssi > -75.0);
    }
}
