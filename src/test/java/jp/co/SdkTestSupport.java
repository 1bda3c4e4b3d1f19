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

    /** Idles the main looper for half a second: time for an answer that must not come. */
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
