/*
 * Tests beacon handling at two levels. The service test runs iBeaconService against the SDK
 * server: it waits for the LE scan callback, checks that the first request fetched the UUID
 * filter, then feeds one advertisement with a known UUID and one with an unknown UUID. The
 * listener test calls iBeacon's static scan callback directly with the handler off. It checks UUID
 * and signal filtering, RSSI smoothing, and the scan/enter/exit events that ping produces. setUp
 * resets iBeacon's static listener, filter and stored beacons and pings once, because that state
 * is shared between tests.
 */
package jp.co.midavex.butil;

import static jp.co.SdkTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import jp.co.SdkTestSupport;
import jp.co.cyberagent.adtech.Resource;
import jp.co.midavex.b.iBeaconService;
import jp.nt.xarmy.XArmyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Beacons from BLE advertisements, filtered, smoothed and reported. */
@RunWith(RobolectricTestRunner.class)
public class iBeaconTest {

    /** The first UUID of the stand-in server's sample data (sdk/beacon_uuids.json). */
    private static final String UUID = "b9407f30-f5f8-466e-aff9-25556b57fe6d";

    private XArmyApplication app;

    @Before
    public void setUp() {
        app = (XArmyApplication) RuntimeEnvironment.getApplication();
        Resource.initialize(app);
        iBeacon.setListener(null);
        iBeacon.clearFilterUUID();
        iBeacon.clean();
        iBeacon.ping();
    }

    /** A scan record: flags, then the iBeacon manufacturer data (company 0x004C, 0x02 0x15). */
    private static byte[] record(String uuid, int major, int minor) {
        // Layout: the 9 header bytes at 0–8, UUID bytes at 9–24, major at 25–26 and minor at
        // 27–28, both big-endian, then one byte at 29. The remaining bytes up to 61 stay zero.
        byte[] r = new byte[62];
        byte[] head = {0x02, 0x01, 0x06, 0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15};
        System.arraycopy(head, 0, r, 0, head.length);
        String hex = uuid.replace("-", "");
        for (int i = 0; i < 16; i++) {
            // Each pair of hex digits becomes one byte: for the test UUID, "b9" goes to r[9] as
            // 0xb9 and "40" to r[10].
            r[9 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // High byte first, so major 1 gives r[25] = 0 and r[26] = 1; minor is written the same
        // way.
        r[25] = (byte) (major >> 8);
        r[26] = (byte) major;
        r[27] = (byte) (minor >> 8);
        r[28] = (byte) minor;
        r[29] = (byte) 0xc5;
        return r;
    }

    @Test
    public void service_fetchesTheFilterScansAndKeepsTheBeaconsInRange() throws Exception {
        HttpServer server = SdkTestSupport.startSdkServer();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        ServiceController<iBeaconService> service = Robolectric.buildService(iBeaconService.class).create();
        try {
            // the loop asks the server for the UUIDs, then scans for two seconds
            assertTrue(waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty()));
            // The filter request must be the first thing the server received, before any scan
            // happens.
            assertTrue(standin.server.SdkEndpoints.received.get(0).startsWith("/api/beacon_uuids "));
            BluetoothAdapter.LeScanCallback callback = shadowOf(adapter).getLeScanCallbacks().iterator().next();
            callback.onLeScan(null, -60, record(UUID, 1, 2));
            // This UUID is not in the fetched filter, so it is expected to be dropped.
            callback.onLeScan(null, -60, record("00000000-0000-0000-0000-000000000001", 1, 2));

            // A length of exactly 1 shows that the unknown UUID was filtered out.
            assertTrue(waitFor(() -> app.getMidaVexObject().getBeacons().length == 1));
            assertEquals(UUID, app.getMidaVexObject().getBeacons()[0].getUUID());
        } finally {
            // Cleanup runs in finally so that a failed assertion still destroys the service, stops
            // the server and clears the property for later tests.
            service.destroy();
            server.stop(0);
            System.clearProperty("midavex.server");
        }
    }

    @Test
    public void scanRecords_filteredSmoothedAndEnterExitReported() {
        List<String> events = new ArrayList<>();
        iBeacon.setListener(new iBeacon.iBeaconListener() {
            @Override
            public void onLeScan(iBeacon[] results) {
                events.add("scan " + results.length);
            }

            @Override
            public void onEnter(iBeacon[] results) {
                events.add("enter " + results[0].getKey());
            }

            @Override
            public void onExit(iBeacon[] results) {
                events.add("exit " + results[0].getKey());
            }
        });
        // With the handler off, listener calls happen synchronously on the test thread, so events
        // can be read right after ping.
        iBeacon.setUseHandler(false);
        // The filter is upper case while record() writes lower-case hex, so the first two records
        // only pass if UUID matching ignores case.
        iBeacon.setFilterUUID(new String[] {UUID.toUpperCase()});

        iBeacon.leScanCallback.onLeScan(null, -60, record(UUID, 1, 2));
        iBeacon.leScanCallback.onLeScan(null, -70, record(UUID, 1, 2));
        // filtered: another UUID, a weak signal (-75 is not above -75), no iBeacon data
        iBeacon.leScanCallback.onLeScan(null, -50, record("e2c56db5-dffb-48d2-b060-d0f5a71096e1", 1, 2));
        iBeacon.leScanCallback.onLeScan(null, -75, record(UUID, 1, 3));
        iBeacon.leScanCallback.onLeScan(null, -40, new byte[] {0x02, 0x01, 0x06, 0x03, 0x03, (byte) 0xaa, (byte) 0xfe});

        iBeacon[] kept = iBeacon.get();
        assertEquals(1, kept.length);
        // Two readings of the same beacon are blended 97.5/2.5: 0.975 * -60 + 0.025 * -70 = -58.5
        // - 1.75 = -60.25.
        assertEquals(0.975f * -60 + 0.025f * -70, kept[0].getRssi(), 0.001f);

        // Per the expected events, the first ping reports one beacon as a scan and an enter, and
        // the second reports an empty scan and the exit. Keys take the form UUID:major:minor.
        iBeacon.ping();
        iBeacon.ping();
        assertArrayEquals(new Object[] {"scan 1", "enter " + UUID + ":1:2", "scan 0", "exit " + UUID + ":1:2"},
                events.toArray());
    }
}
