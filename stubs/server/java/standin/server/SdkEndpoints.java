/*
 * Every request is recorded before it is answered, so a body that is not JSON still appears in
 * received and gets {"result": false} from the permit paths. The list is static, shared by the
 * server's handler threads and never cleared here.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the location SDK's server: the endpoints that the SDK calls, served by the local
 * stand-in server (StandInServer registers them). The SDK posts the activation JSON
 * (CreateActivateJson) to each. api/geo_permit and api/bssid_permit answer {"result": true} when
 * the body carries a non-empty "appid" and "device_id", else {"result": false}; api/beacon_uuids
 * answers the UUIDs of /sdk/beacon_uuids.json. Each request is recorded as "path body" in
 * {@link #received}.
 */
public final class SdkEndpoints {

    /** The requests received, as "path body". */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private SdkEndpoints() {
    }

    public static void register(HttpServer server) {
        server.createContext("/api/geo_permit", SdkEndpoints::permit);
        server.createContext("/api/bssid_permit", SdkEndpoints::permit);
        server.createContext("/api/beacon_uuids", exchange -> {
            record(exchange);
            byte[] uuids;
            try (InputStream in = SdkEndpoints.class.getResourceAsStream("/sdk/beacon_uuids.json")) {
                uuids = in.readAllBytes();
            }
            send(exchange, uuids);
        });
    }

    private static void permit(HttpExchange exchange) throws IOException {
        boolean result;
        try {
            JSONObject body = new JSONObject(record(exchange));
            result = !body.optString("appid").isEmpty() && !body.optString("device_id").isEmpty();
        } catch (JSONException e) {
            result = false;
        }
        send(exchange, ("{\"result\": " + result + "}").getBytes(StandardCharsets.UTF_8));
    }

    private static String record(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        received.add(exchange.getRequestURI().getPath() + " " + body);
        return body;
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
