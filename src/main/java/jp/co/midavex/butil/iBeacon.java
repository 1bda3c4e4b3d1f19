/*
 * Scans for BLE iBeacon advertisements and reports which beacons come into and go out of range.
 * start() begins a BLE scan whose callback parses each scan record, drops it unless it passes the
 * UUID and RSSI filters, and stores it in the static beacons map by UUID:major:minor key,
 * smoothing RSSI per key. Unless pings are disabled, start() also launches a thread that calls
 * ping() every PING_INTERVAL. ping() takes and empties the stored beacons, compares them with the
 * previous ping's set, and hands scan, enter and exit arrays to the one static listener. All state
 * is static and shared by the scan callback, the ping thread and callers.
 */
package jp.co.midavex.butil;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import jp.co.cyberagent.adtech.ArrayUtil;
import jp.co.cyberagent.adtech.Logger;
import jp.co.cyberagent.adtech.Resource;
import jp.co.cyberagent.adtech.RunnableEX;
import jp.co.cyberagent.adtech.StringUtil;
import jp.co.cyberagent.adtech.ThreadManager;
import jp.co.cyberagent.adtech.Util;

public class iBeacon
{
    /**
     * iBeaconの受信結果をハンドリングするためのインターフェース。
     */
    public static interface iBeaconListener
    {
        /**
         * iBeaconのスキャンを行うたびに呼び出される。 在館・不在が変更されていなくても呼び出される。
         * 
         * @param results iBeacon[]
         */
        public abstract void onLeScan(iBeacon[] results);

        /**
         * iBeaconの入館状態になった場合に呼び出される。
         * 
         * @param results iBeacon[]
         */
        public abstract void onEnter(iBeacon[] results);

        /**
         * iBeaconの退館状態になった場合に呼び出される。
         * 
         * @param results iBeacon[]
         */
        public abstract void onExit(iBeacon[] results);
    }

    /**
     * 端末のBluetoothが有効かをAPIバージョンと共に判定します。
     * 
     * @return boolean
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean isEnabled()
    {
        // Starts as false, so each early return below reports Bluetooth as off: an OS below 4.3,
        // no BluetoothManager from Resource, or no adapter on the device.
        boolean enabled = false;

        // 端末のAndroid OSバージョンが4.3未満の場合、終了する。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Logger.trace(iBeacon.class, "isEnabled", "build version is not over JELLY_BEAN_MR2.");
            return enabled;
        }

        BluetoothManager bm = Resource.getBluetoothManager();
        if (bm == null) {
            return enabled;
        }

        BluetoothAdapter ba = bm.getAdapter();
        if (ba == null) {
            return enabled;
        }

        enabled = ba.isEnabled();

        return enabled;
    }

    /**
     * スキャンを開始します。
     * 
     * @return boolean
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean start()
    {
        boolean result = false;

        // 端末のAndroid OSバージョンが4.3未満の場合、終了する。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Logger.trace(iBeacon.class, "start", "build version is not over JELLY_BEAN_MR2.");
            return result;
        }

        // An adapter that is switched off ends here with false and an error log, while the version
        // check above only traces.
        if (isEnabled() == false) {
            Logger.error(iBeacon.class, "start", "iBeacon is not enabled.");
            return result;
        }

        BluetoothManager bm = Resource.getBluetoothManager();
        if (bm == null) {
            return result;
        }

        BluetoothAdapter ba = bm.getAdapter();
        if (ba == null) {
            return result;
        }

        // Scanning starts before the ping decision, so with pings disabled the method returns true
        // and beacons keep collecting in the beacons map until the caller reads them with get() or
        // empties them with clean().
        ba.startLeScan(leScanCallback);
        if (isPingEnabled() == false) {
            return true;
        }

        // With pings enabled the return value is that of starting the ping thread; the LE scan has
        // already begun either way.
        result = iBeaconPingStart();
        return result;
    }

    /**
     * スキャンを停止します。
     * 
     * @return boolean
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean stop()
    {
        boolean result = false;

        // 端末のAndroid OSバージョンが4.3未満の場合、終了する。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Logger.trace(iBeacon.class, "stop", "build version is not over JELLY_BEAN_MR2.");
            return result;
        }

        BluetoothManager bm = Resource.getBluetoothManager();
        if (bm == null) {
            return result;
        }

        BluetoothAdapter ba = bm.getAdapter();
        if (ba == null) {
            return result;
        }

        // The ping thread is stopped even if pings were disabled at start, and the value returned
        // is that stop's result, not the scan stop's; the stored beacons and inRange are left
        // unchanged.
        ba.stopLeScan(leScanCallback);
        result = iBeaconPingStop();
        return result;
    }

    /**
     * uuid, major and minor are set only by parse, and rssi by parse and onLeScan's smoothing;
     * major and minor hold 0 to 65535.
     */
    protected String uuid = null;

    protected int major = 0;

    protected int minor = 0;

    protected float rssi = 0;

    /**
     * @return 小文字、ハイフン区切りのUUID
     */
    public String getUUID()
    {
        return this.uuid;
    }

    /**
     * @return UUID, major, minor で1台を表すキー
     */
    public String getKey()
    {
        // Two advertisements with the same UUID but major 1 and major 2 give different keys, so
        // each is stored and tracked for enter and exit on its own.
        return StringUtil.format("%s:%d:%d", this.uuid, this.major, this.minor);
    }

    public float getRssi()
    {
        return this.rssi;
    }

    public void setRssi(float rssi)
    {
        this.rssi = rssi;
    }

    /**
     * @param beacon iBeacon
     * @return null または UUIDが空の場合はtrue
     */
    public static boolean empty(iBeacon beacon)
    {
        return (beacon == null || StringUtil.empty(beacon.getUUID()));
    }

    /**
     * BLEスキャンの受信。iBeaconの広告で、UUIDとRSSIのフィルターを通ったものを保持する。
     */
    protected static BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback()
    {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
        {
            // parse returns null for records that are not iBeacons and isFilterUUID rejects null,
            // so the RSSI check is never reached for them; the RSSI filter sees this packet's raw
            // reading, before any smoothing in onLeScan.
            iBeacon beacon = parse(scanRecord, rssi);
            if (isFilterUUID(beacon) == false || isFilterRSSI(rssi) == false) {
                return;
            }

            iBeacon.onLeScan(beacon);
        }
    };

    /**
     * Finds the iBeacon advertisement among the AD structures (length, type, data) of a scan
     * record: manufacturer data (0xFF) of company 0x004C (little endian), type 0x02, length 0x15,
     * then the 16-byte UUID, major and minor (big endian) and the tx power.
     * 
     * @param scanRecord byte[]
     * @param rssi int
     * @return iBeaconでない場合はnull
     */
    protected static iBeacon parse(byte[] scanRecord, int rssi)
    {
        if (scanRecord == null) {
            return null;
        }

        // i walks the AD structures; each starts with a length byte that counts the type byte and
        // the data, so the next structure begins at i + length + 1.
        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xff;
            // A zero length ends the significant part of the record, and a structure that would
            // run past the array stops the walk, so a truncated record yields null.
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }

            int p = i + 1;
            // p is the index of the type byte, so the UUID starts at p + 5; requiring length >= 26
            // together with i + length inside the array keeps every read below, up to p + 24,
            // within the array.
            if (length >= 26 && (scanRecord[p] & 0xff) == 0xff && (scanRecord[p + 1] & 0xff) == 0x4c && scanRecord[p + 2] == 0x00 && scanRecord[p + 3] == 0x02 && scanRecord[p + 4] == 0x15) {
                StringBuilder uuid = new StringBuilder();
                for (int j = 0; j < 16; j++) {
                    // Dashes before bytes 4, 6, 8 and 10 give the 8-4-4-4-12 grouping, 36
                    // characters of lowercase hex, which is the form the UUID filter compares
                    // against.
                    if (j == 4 || j == 6 || j == 8 || j == 10) {
                        uuid.append('-');
                    }
                    uuid.append(StringUtil.format("%02x", scanRecord[p + 5 + j] & 0xff));
                }

                iBeacon beacon = new iBeacon();
                beacon.uuid = uuid.toString();
                // Example: bytes 0x01 0x02 give major 258; masking with 0xff stops sign extension,
                // so a byte such as 0x80 adds 128 instead of making the value negative.
                beacon.major = ((scanRecord[p + 21] & 0xff) << 8) | (scanRecord[p + 22] & 0xff);
                beacon.minor = ((scanRecord[p + 23] & 0xff) << 8) | (scanRecord[p + 24] & 0xff);
                // The raw RSSI is stored here and smoothed later in onLeScan; the tx power byte at
                // p + 25 is not read.
                beacon.rssi = rssi;
                return beacon;
            }

            i += length + 1;
        }

        return null;
    }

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
        // A null filter lets every beacon with a UUID through, the same as an empty array in
        // isFilterUUID.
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
        // Stored as given, without the StringUtil.strtolower step that the array overload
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
                // Entries are lowercased in place and the same array is then stored, so the
                // caller's array is changed and later edits to it change the active filter.
                uuids[i] = StringUtil.strtolower(uuids[i]);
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

        // No filter, or an empty filter array, lets every beacon with a UUID pass.
        if (StringUtil.empty(iBeacon.uuids)) {
            return true;
        }

        // Matching is exact string membership through ArrayUtil.inArray, tested against the
        // lowercase, dashed UUID that parse produces.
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
        // Only readings stronger than -75 pass; -75 itself and weaker readings such as -80 are
        // dropped.
        return (rssi > -75.0);
    }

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

        String key = beacon.getKey();

        // 受信強度をMAで算出する
        if (iBeacon.beacons.containsKey(key)) {
            // Each new reading moves the stored value 2.5% toward itself: previous -60 and new -80
            // give 0.975 * -60 + 0.025 * -80 = -58.5 - 2.0 = -60.5. Because ping() empties the
            // map, the average spans only readings since the last ping, and the first reading
            // after a ping is kept raw.
            beacon.setRssi((0.975f * iBeacon.beacons.get(key).getRssi()) + (0.025f * beacon.getRssi()));
        }
        // The new object replaces the old one under the same key and carries the smoothed RSSI, so
        // the map holds one entry per beacon.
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
        // toArray copies the values into a new array, so calling clean() right after does not
        // empty the array returned.
        Collection<iBeacon> lists = iBeacon.beacons.values();
        return lists.toArray(new iBeacon[lists.size()]);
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

    /**
     * ping の間隔(ミリ秒)。
     */
    protected static final int PING_INTERVAL = 2 * 1000;

    protected static iBeacon.iBeaconListener listener = null;

    protected static boolean pingEnabled = true;

    /**
     * true の場合、リスナーはメインスレッドで呼び出される。
     */
    protected static boolean useHandler = true;

    /**
     * 前回の ping で範囲内にあった iBeacon。
     */
    protected static HashMap<String, iBeacon> inRange = new HashMap<String, iBeacon>();

    public static boolean setListener(iBeacon.iBeaconListener listener)
    {
        iBeacon.listener = listener;
        return true;
    }

    public static boolean setPingEnabled(boolean enabled)
    {
        iBeacon.pingEnabled = enabled;
        return true;
    }

    public static boolean isPingEnabled()
    {
        return iBeacon.pingEnabled;
    }

    public static boolean setUseHandler(boolean useHandler)
    {
        iBeacon.useHandler = useHandler;
        return true;
    }

    /**
     * Reports the beacons stored since the last ping to the listener's onLeScan, then onEnter with
     * the ones that were not in range at the last ping and onExit with the ones that are gone. The
     * store is emptied, so a beacon that is not heard again before the next ping has left.
     * 
     * @return true
     */
    public static boolean ping()
    {
        // Taking the snapshot and clearing the store together means each ping reports only beacons
        // heard during the last interval.
        final iBeacon[] results = iBeacon.get();
        iBeacon.clean();

        HashMap<String, iBeacon> current = new HashMap<String, iBeacon>();
        ArrayList<iBeacon> entered = new ArrayList<iBeacon>();
        // Example: inRange holds A and B and results hold B and C; C goes to entered here, A goes
        // to exited below, and inRange becomes B and C.
        for (iBeacon beacon : results) {
            current.put(beacon.getKey(), beacon);
            if (iBeacon.inRange.containsKey(beacon.getKey()) == false) {
                entered.add(beacon);
            }
        }

        ArrayList<iBeacon> exited = new ArrayList<iBeacon>();
        for (String key : iBeacon.inRange.keySet()) {
            if (current.containsKey(key) == false) {
                exited.add(iBeacon.inRange.get(key));
            }
        }
        // inRange is replaced before the listener check, so enter and exit tracking goes on while
        // no listener is set, and a listener set later hears only of changes from then on.
        iBeacon.inRange = current;

        // The listener is read once into a final local, so a setListener call after this point
        // does not change who receives this report.
        final iBeacon.iBeaconListener l = iBeacon.listener;
        if (l == null) {
            return true;
        }

        final iBeacon[] enters = entered.toArray(new iBeacon[entered.size()]);
        final iBeacon[] exits = exited.toArray(new iBeacon[exited.size()]);
        Runnable report = new Runnable()
        {
            @Override
            public void run()
            {
                // onLeScan is called on every ping, even with an empty array, while onEnter and
                // onExit are called only when their arrays are non-empty.
                l.onLeScan(results);
                if (enters.length > 0) {
                    l.onEnter(enters);
                }
                if (exits.length > 0) {
                    l.onExit(exits);
                }
            }
        };

        // With useHandler the report is posted to the main looper and runs later; otherwise it
        // runs here, which on the ping thread means the listener runs off the main thread.
        if (iBeacon.useHandler) {
            new Handler(Looper.getMainLooper()).post(report);
        } else {
            report.run();
        }

        return true;
    }

    /**
     * PING_INTERVAL ごとの ping を別スレッドで開始します。
     * 
     * @return boolean
     */
    public static boolean iBeaconPingStart()
    {
        return ThreadManager.start(new iBeaconPingRunnable());
    }

    /**
     * @return 実行中の ping がなかった場合はfalse
     */
    public static boolean iBeaconPingStop()
    {
        return ThreadManager.stop(iBeaconPingRunnable.class);
    }

    protected static class iBeaconPingRunnable extends RunnableEX
    {
        @Override
        public void execute()
        {
            // The first ping comes one PING_INTERVAL after the thread starts, and isRunnable is
            // checked again after the sleep so that a stop during the sleep skips the last ping.
            while (isRunnable()) {
                Util.sleep(PING_INTERVAL);
                if (isRunnable()) {
                    iBeacon.ping();
                }
            }
        }
    }
}
