package jp.co.midavex.butil;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import jp.co.cyberagent.adtech.StringUtil;

public class iBeaconLeScanCallbackSupport extends iBeaconFilterSupport
{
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

        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xff;
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }

            int p = i + 1;
            if (length >= 26 && (scanRecord[p] & 0xff) == 0xff && (scanRecord[p + 1] & 0xff) == 0x4c && scanRecord[p + 2] == 0x00 && scanRecord[p + 3] == 0x02 && scanRecord[p + 4] == 0x15) {
                StringBuilder uuid = new StringBuilder();
                for (int j = 0; j < 16; j++) {
                    if (j == 4 || j == 6 || j == 8 || j == 10) {
                        uuid.append('-');
                    }
                    uuid.append(StringUtil.format("%02x", scanRecord[p + 5 + j] & 0xff));
                }

                iBeacon beacon = new iBeacon();
                beacon.uuid = uuid.toString();
                beacon.major = ((scanRecord[p + 21] & 0xff) << 8) | (scanRecord[p + 22] & 0xff);
                beacon.minor = ((scanRecord[p + 23] & 0xff) << 8) | (scanRecord[p + 24] & 0xff);
                beacon.rssi = rssi;
                return beacon;
            }

            i += length + 1;
        }

        return null;
    }
}
