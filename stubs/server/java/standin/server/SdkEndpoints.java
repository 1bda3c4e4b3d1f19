package standin.server;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the location SDK's server: the endpoints that the SDK calls, served by the local
 * stand-in server (StandInServer registers them).
 */
public final class SdkEndpoints {
    private SdkEndpoints() {
    }

    public static void register(HttpServer server) {
        // filled by the SDK work
    }
}
