/*
 * Tests MidaVex.start against an HTTP server whose address the SDK reads from the midavex.server
 * system property. The first test uses SdkTestSupport's server and grants fine location. It
 * expects the permit to be set, a repeating alarm for LocationWakefulBroadcastReceiver and a
 * /api/geo_permit request carrying the app id. The second test answers every /api/ request with
 * result false and expects the permit cleared and no alarm. tearDown stops whichever server the
 * test stored and clears the property, so each test must assign server.
 */
package jp.co.cyberagent.midavex;

import static jp.co.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import jp.co.SdkTestSupport;
import jp.co.cyberagent.adtech.Resource;
import jp.co.cyberagent.airtrack.receiver.LocationWakefulBroadcastReceiver;
import jp.nt.xarmy.XArmyApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** MidaVex.start against the SDK server. */
@RunWith(RobolectricTestRunner.class)
public class MidaVexTest {

    private XArmyApplication app;
    private HttpServer server;

    @Before
    public void setUp() {
        app = (XArmyApplication) RuntimeEnvironment.getApplication();
        Resource.initialize(app);
    }

    @After
    public void tearDown() throws Exception {
        // Relies on every test assigning server before it can fail, since tearDown always stops
        // it.
        server.stop(0);
        System.clearProperty("midavex.server");
    }

    /**
     * Keeps only alarms whose PendingIntent targets LocationWakefulBroadcastReceiver, so alarms
     * scheduled by anything else started by MidaVex are not counted.
     */
    private List<ShadowAlarmManager.ScheduledAlarm> collectionAlarms() {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        return shadowOf(am).getScheduledAlarms().stream()
                .filter(a -> LocationWakefulBroadcastReceiver.class.getName().equals(
                        shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                .collect(Collectors.toList());
    }

    @Test
    public void start_activatesAndSchedulesTheCollection() throws Exception {
        server = SdkTestSupport.startSdkServer();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        MidaVex.start(app);

        // Both conditions are polled together because the activation answer and the scheduling
        // both arrive asynchronously.
        assertTrue(waitFor(() -> !collectionAlarms().isEmpty() && app.getMidaVexObject().isBssIdPermit()));
        // 3 * 60 * 1000 = 180000 ms, so the alarm repeats every three minutes.
        assertEquals(3 * 60 * 1000, collectionAlarms().get(0).interval);
        // Each received entry is the request path, a space, then the body. The first entry
        // starting with the activation path is taken, and the text after the first space is parsed
        // as JSON below.
        String activation = standin.server.SdkEndpoints.received.stream()
                .filter(r -> r.startsWith("/api/geo_permit ")).findFirst().get();
        JSONObject body = new JSONObject(activation.substring(activation.indexOf(' ') + 1));
        assertEquals(app.getPackageName(), body.getString("appid"));
        assertFalse(body.getString("device_id").isEmpty());
        assertEquals("1", body.getString("always"));
    }

    @Test
    public void start_falseAnswer_schedulesNothing() throws Exception {
        AtomicInteger answered = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back when building the property
        // value.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", exchange -> {
            byte[] body = "{\"result\": false}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // The counter rises only after the response has been written and closed, so the count
            // reflects answers the client could already read.
            answered.incrementAndGet();
        });
        server.start();
        System.setProperty("midavex.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // Setting the permit first makes the false answer observable: the wait below needs the
        // flag to turn from true to false.
        app.getMidaVexObject().setBssIdPermit(true);

        MidaVex.start(app);

        // Waits until two /api/ requests have been answered with false and the permit has dropped.
        assertTrue(waitFor(() -> answered.get() == 2 && !app.getMidaVexObject().isBssIdPermit()));
        // the activation's answer arrives on its own thread: give it time to (not) schedule
        SdkTestSupport.settle();
        assertTrue(collectionAlarms().isEmpty());
    }
}
