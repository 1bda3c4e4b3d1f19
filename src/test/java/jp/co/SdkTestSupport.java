package jp.co;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import standin.server.SdkEndpoints;

/** The SDK tests' local server and bounded wait. */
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

    /**
     * Idles the main looper for half a second. The application's onCreate sends the app's tag
     * requests through a static Volley queue; a response whose delivery (on the main looper) never
     * runs leaves its request in flight, and Volley then holds the same requests of later tests
     * behind it. Called after each test.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return true;
    }
}
