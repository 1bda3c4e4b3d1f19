package jp.co;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import standin.server.SdkEndpoints;

/** The SDK tests' local server, and the bounded wait that all the tests share. */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    /** A server on a free loopback port with the SDK's endpoints, named by "midavex.server". */
    public static HttpServer startSdkServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        SdkEndpoints.register(server);
        server.start();
        System.setProperty("midavex.server", "http://127.0.0.1:" + server.getAddress().getPort());
        SdkEndpoints.received.clear();
        return server;
    }

    /** Idles the main looper for half a second: time for an answer that must not come. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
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
                throw new AssertionError(e);
            }
        }
    }
}
