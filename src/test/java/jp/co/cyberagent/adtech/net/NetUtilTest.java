/*
 * Runs NetUtil against a local server that always answers 503, and against a port with nothing
 * listening, sending the same multipart JSON request each time. The first test expects the error
 * body and code to come back. The second expects a RuntimeException and a response code of -1.
 */
package jp.co.cyberagent.adtech.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import jp.co.cyberagent.adtech.HashMapEX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The error paths of the SDK's requests: an error status, and no server
 * (an unchecked exception, which the callers' retry loops catch). */
@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {

    /**
     * One request setup for both tests, so they differ only in where the request goes.
     */
    private static NetUtil jsonPost() {
        HashMapEX param = new HashMapEX();
        param.setJSON("{\"appid\":\"x\"}");
        NetUtil net = new NetUtil();
        net.setMultipart(true);
        net.setParam(param);
        return net;
    }

    @Test
    public void errorStatus_givesTheErrorBodyAndCode() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read before answering, so the client has finished writing it.
            exchange.getRequestBody().readAllBytes();
            byte[] body = "{\"result\": false}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(503, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            NetUtil net = jsonPost();
            assertEquals("{\"result\": false}", net.getString("http://127.0.0.1:" + server.getAddress().getPort() + "/api/geo_permit"));
            assertEquals(503, net.getResponseCode());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void noServer_throwsUnchecked() throws Exception {
        int port;
        // Binding port 0 and then closing the socket gives a local port that most likely has
        // nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        NetUtil net = jsonPost();
        try {
            net.getString("http://127.0.0.1:" + port + "/api/geo_permit");
            fail("a failed connection must throw, so that the callers' loops retry");
        } catch (RuntimeException expected) {
            // The test expects -1 when no response arrived.
            assertEquals(-1, net.getResponseCode());
        }
    }
}
