/*
 * Handles each periodic wake-up by forwarding the Wi-Fi results already held by the system and
 * then requesting a fresh scan. Each round therefore sends the results of the scan requested in
 * the round before. Collection stops early when the app has no MidaVexObject, when the permit is
 * false or when Wi-Fi is off.
 */
package jp.co.cyberagent.airtrack.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import jp.co.cyberagent.adtech.BroadcastReceiverEX;
import jp.co.cyberagent.adtech.Resource;
import jp.co.midavex.MidaVexObject;
import jp.co.midavex.w.iWifiMain;
import jp.co.midavex.wutil.iWifi;

/**
 * Woken by AlarmReceiver's alarm: when BSSID collection is permitted and Wi-Fi is on, hands the
 * latest scan results to iWifiMain and asks for a new scan for the next round.
 */
public class LocationWakefulBroadcastReceiver extends BroadcastReceiverEX {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // Null when the application does not implement MidaVexInterface, which also ends the round
        // here.
        MidaVexObject midaVexObject = MidaVexObject.get(context);
        if (midaVexObject == null || midaVexObject.isBssIdPermit() == false) {
            return;
        }
        if (iWifi.isEnabled() == false) {
            return;
        }

        WifiManager wifiManager = Resource.getWifiManager();
        iWifiMain.execute(wifiManager.getScanResults());
        // The scan is requested after the results are read, so this call's results are picked up
        // on the next wake-up, not now.
        wifiManager.startScan();
    }
}
