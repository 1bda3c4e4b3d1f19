/*
 * start() registers every context before server.start(). Each /api request then rereads its JSON
 * resource, replaces "{base}" with this server's address, picks the entry named by the "park"
 * query value and wraps what the Answer returns under "result". Filtering keeps an item whose name
 * contains the "name" value, so an empty or absent name matches every item. Where the list has
 * tags and a "tags" value is given, the item must also have a tag exactly equal to it; for
 * example, ?park=1&tags=X keeps only park 1's items tagged X. The themed answers write the
 * filtered items back into each area object, while the /tags answers ignore name and tags and list
 * every tag once, in first-seen order. The placeholder PNG is built once, when the class loads,
 * and each chunk ends with its CRC-32.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's API server (and, through SdkEndpoints, the location SDK's server): one
 * local HTTP server on 127.0.0.1. The app's endpoints answer from the sample data in /app/*.json
 * (one entry per park, "1" and "2"), filtered by the request's park, name and tags; "{base}" in
 * the data becomes this server's address. Item images are plain placeholder PNGs and detail pages
 * tiny HTML pages, both served here.
 */
public final class StandInServer {

    /** The port of the app's api_base_url setting. */
    public static final int PORT = 18089;

    private static HttpServer sServer;

    private StandInServer() {
    }

    /**
     * Starts the server once. A BindException counts as started: an earlier start in this JVM
     * (this class loaded again by another Robolectric sandbox) holds the port.
     */
    public static synchronized void start(int port) {
        if (sServer != null) {
            return;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            String base = "http://127.0.0.1:" + port + "/";
            // themed lists: file, item key, name key, tag list key (null: no tags)
            themed(server, base, "attractions", "attraction", "name", "type");
            themed(server, base, "restaurants", "restaurant", "name", "menu_categories");
            themed(server, base, "shows", "show", "show_name", null);
            themed(server, base, "popcorn", "popcorn", "place", null);
            themed(server, base, "shops", "shop", "name", "goods_tags");
            tags(server, base, "attractions", "attraction", "type");
            tags(server, base, "restaurants", "restaurant", "menu_categories");
            tags(server, base, "shops", "shop", "goods_tags");
            flat(server, base, "toilets", "name");
            flat(server, base, "smoking_areas", "name");
            flat(server, base, "news", "name");
            flat(server, base, "visuals", null);
            flat(server, base, "park_info", null);
            server.createContext("/image/", exchange -> send(exchange, 200, "image/png", PNG));
            server.createContext("/detail/", exchange -> send(exchange, 200, "text/html; charset=utf-8",
                    ("<html><body><h1>" + exchange.getRequestURI().getPath().substring(8)
                            + "</h1></body></html>").getBytes(StandardCharsets.UTF_8)));
            SdkEndpoints.register(server);
            server.start();
            sServer = server;
        } catch (BindException e) {
            // started by an earlier copy of this class
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** GET /api/{file}: the park's areas, each keeping its matching items; areas left empty are dropped. */
    private static void themed(HttpServer server, String base, String file, String itemKey, String nameKey, String tagsKey) {
        endpoint(server, base, file, file, (data, q) -> {
            JSONArray themes = (JSONArray) data;
            JSONArray result = new JSONArray();
            for (int i = 0; i < themes.length(); i++) {
                JSONObject theme = themes.getJSONObject(i);
                JSONArray items = filter(theme.getJSONArray(itemKey), nameKey, tagsKey, q);
                if (items.length() > 0) {
                    result.put(theme.put(itemKey, items));
                }
            }
            return result;
        });
    }

    /** GET /api/{file}/tags: the tags found in the park's items, each once. */
    private static void tags(HttpServer server, String base, String file, String itemKey, String tagsKey) {
        endpoint(server, base, file + "/tags", file, (data, q) -> {
            JSONArray themes = (JSONArray) data;
            Set<String> tags = new LinkedHashSet<>();
            for (int i = 0; i < themes.length(); i++) {
                JSONArray items = themes.getJSONObject(i).getJSONArray(itemKey);
                for (int j = 0; j < items.length(); j++) {
                    JSONArray itemTags = items.getJSONObject(j).getJSONArray(tagsKey);
                    for (int k = 0; k < itemTags.length(); k++) {
                        tags.add(itemTags.getString(k));
                    }
                }
            }
            return new JSONArray(tags);
        });
    }

    /** GET /api/{file}: the park's list filtered by name, or (nameKey null) its data as it is. */
    private static void flat(HttpServer server, String base, String file, String nameKey) {
        endpoint(server, base, file, file, (data, q) -> nameKey == null ? data : filter((JSONArray) data, nameKey, null, q));
    }

    private interface Answer {
        Object of(Object parkData, Map<String, String> query) throws JSONException;
    }

    /** Answers {"result": ...} from the request park's entry of /app/{file}.json; 404 for an unknown park. */
    private static void endpoint(HttpServer server, String base, String path, String file, Answer answer) {
        server.createContext("/api/" + path, exchange -> {
            Map<String, String> q = query(exchange);
            String text;
            try (InputStream in = StandInServer.class.getResourceAsStream("/app/" + file + ".json")) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            }
            try {
                Object data = new JSONObject(text).opt(q.getOrDefault("park", ""));
                if (data == null) {
                    send(exchange, 404, "application/json", "{\"error\":\"unknown park\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(exchange, 200, "application/json; charset=utf-8",
                        new JSONObject().put("result", answer.of(data, q)).toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
    }

    private static JSONArray filter(JSONArray items, String nameKey, String tagsKey, Map<String, String> q) throws JSONException {
        String name = q.getOrDefault("name", "");
        String tag = q.getOrDefault("tags", "");
        JSONArray result = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.getString(nameKey).contains(name)
                    && (tag.isEmpty() || tagsKey == null || contains(item.getJSONArray(tagsKey), tag))) {
                result.put(item);
            }
        }
        return result;
    }

    private static boolean contains(JSONArray tags, String tag) throws JSONException {
        for (int i = 0; i < tags.length(); i++) {
            if (tag.equals(tags.getString(i))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 16 x 16 light grey PNG. */
    private static final byte[] PNG = png(16);

    private static byte[] png(int size) {
        byte[] raw = new byte[size * (size + 1)];
        Arrays.fill(raw, (byte) 0xCC);
        for (int y = 0; y < size; y++) {
            raw[y * (size + 1)] = 0; // filter: none
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            // 8-bit greyscale
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 0).array());
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw);
            }
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
