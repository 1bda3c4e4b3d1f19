package jp.co.midavex.butil;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.os.Build;

import jp.co.cyberagent.adtech.Logger;
import jp.co.cyberagent.adtech.Resource;

public class iBeacon extends iBeaconLeScanCallbackSupport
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
        // Returns false, without throwing, when the OS is below 4.3 (API 18) or no Bluetooth
        // manager or adapter is available.
        boolean enabled = false;

        // 端末のAndroid OSバージョンが4.3未満の場合、終了する。
        if (Build.VERSION.SDK_INT < 18) {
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
        if (Build.VERSION.SDK_INT < 18) {
            Logger.trace(iBeacon.class, "start", "build version is not over JELLY_BEAN_MR2.");
            return result;
        }

        // Checked first so that a disabled adapter is logged as an error. The null checks below
        // repeat the lookups isEnabled already did.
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

        // With ping disabled, a started scan returns true at once. Otherwise the result is that of
        // starting ping.
        ba.startLeScan(leScanCallback);
        if (isPingEnabled() == false) {
            return true;
        }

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
        if (Build.VERSION.SDK_INT < 18) {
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

        // Unlike start(), this does not check isEnabled. It always calls iBeaconPingStop after
        // stopping, whether ping is enabled or not, and returns that result.
        ba.stopLeScan(leScanCallback);
        result = iBeaconPingStop();
        return result;
    }
}
