/*
 * startSdkServer must run before the code under test reads the midavex.server property, since that
 * property is how the server's random port reaches it. It also empties SdkEndpoints.received, so
 * each test starts from an empty collection. Every waiting helper works by idling Robolectric's
 * main looper, which does not run queued work on its own. settle and idle run a fixed number of
 * passes, and waitFor polls until its condition holds or the time runs out.
 */
package jp.co;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import standin.server.SdkEndpoints;

/** The SDK tests' local server, and the idle and bounded wait that all the tests share. */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    /** A server on a free loopback port with the SDK's endpoints, named by "midavex.server". */
    public static HttpServer startSdkServer() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        SdkEndpoints.register(server);
        server.start();
        // Read after start, so the port is the one actually bound.
        System.setProperty("midavex.server", "http://127.0.0.1:" + server.getAddress().getPort());
        SdkEndpoints.received.clear();
        return server;
    }

    /** Idles the main looper for half a second: time for an answer that must not come. */
    public static void settle() throws InterruptedException {
        // 25 passes of 20 ms make the half second.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Idles the main looper and, when there is an activity, lays its window out at 720 x 1280, twice:
     * what the first layout posts (pager pages) runs, and the last layout leaves RecyclerViews with
     * rows for any adapter change, so that their holders can be found.
     */
    public static void idle(Activity activity) {
        for (int pass = 0; pass < 2; pass++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (activity != null) {
                View root = activity.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1280);
            }
        }
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(() -> shadowOf(Looper.getMainLooper()).idle(), condition);
    }

    /**
     * The tests' one bounded wait: runs idle (which idles the main looper, where Volley's answers
     * arrive) until the condition holds, for at most ten seconds.
     */
    public static boolean waitFor(Runnable idle, BooleanSupplier condition) {
        // The deadline is checked after the condition, so a condition that already holds returns
        // at once and one last check follows the deadline.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle.run();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
