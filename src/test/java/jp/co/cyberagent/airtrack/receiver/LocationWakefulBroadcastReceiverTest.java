/*
 * Robolectric tests of the Wi-Fi collection path. setUp turns Wi-Fi on and gives it two scan
 * results. fireCollectionAlarm sends a boot broadcast to AlarmReceiver so that it schedules its
 * alarm, fires that alarm and drains the main looper. Each test then reads what the application's
 * MidaVexObject holds. The BSSID permit flag on that object decides the outcome: with it set, the
 * visible network is stored; with it left unset, the list stays empty.
 */
package jp.co.cyberagent.airtrack.receiver;

import static jp.co.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.adtech.Resource;
import jp.co.cyberagent.airtrack.service.AlarmReceiver;
import jp.co.midavex.wutil.iWifi;
import jp.nt.xarmy.XArmyApplication;

import jp.co.SdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowScanResult;

/** The collection alarm hands the Wi-Fi scan results to the app's MidaVexObject. */
@RunWith(RobolectricTestRunner.class)
public class LocationWakefulBroadcastReceiverTest {

    private XArmyApplication app;

    @Before
    public void setUp() {
        // Each Robolectric test gets a fresh application, so the cast and Resource.initialize run
        // again for every test.
        app = (XArmyApplication) RuntimeEnvironment.getApplication();
        Resource.initialize(app);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The second result has an empty SSID, which is the hidden network the first test expects
        // to be dropped. The first result supplies every value asserted later: BSSID, level -48
        // and frequency 2412.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("park-free", "00:11:22:33:44:55", "[ESS]", -48, 2412),
                ShadowScanResult.newInstance("", "66:77:88:99:aa:bb", "[ESS]", -70, 5180)));
    }

    /** AlarmReceiver schedules the collection alarm; fires it as the system would. */
    private void fireCollectionAlarm() {
        new AlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // get(0) takes the first alarm the boot broadcast scheduled and treats it as the
        // collection alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getScheduledAlarms().get(0);
        shadowOf(am).fireAlarm(alarm);
        // fireAlarm posts the alarm's broadcast, and idling the main looper delivers it. Anything
        // handed to other threads may still be running when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void permitted_scanResultsReachTheMidaVexObject() throws Exception {
        app.getMidaVexObject().setBssIdPermit(true);

        fireCollectionAlarm();

        // The list is polled because the collection finishes asynchronously after the alarm.
        assertTrue(waitFor(() -> !app.getMidaVexObject().getWifis().isEmpty()));
        // the hidden network (no SSID) is dropped
        List<iWifi> wifis = app.getMidaVexObject().getWifis();
        assertEquals(1, wifis.size());
        assertEquals("park-free", wifis.get(0).getSSID());
        assertEquals("00:11:22:33:44:55", wifis.get(0).getBSSID());
        // level and frequency are read through the generic get as strings, so -48 and 2412 from
        // setUp come back as "-48" and "2412".
        assertEquals("-48", wifis.get(0).get("level"));
        assertEquals("2412", wifis.get(0).get("frequency"));
    }

    @Test
    public void notPermitted_nothingIsKept() throws Exception {
        fireCollectionAlarm();

        // There is no condition to wait for here, so settle gives background work time to run. An
        // empty list then means nothing was kept, not that nothing has been kept yet.
        SdkTestSupport.settle();
        assertTrue(app.getMidaVexObject().getWifis().isEmpty());
    }
}
