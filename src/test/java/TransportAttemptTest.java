import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import R.TransportHandler;
import transport.HttpRequest;
import transport.HttpResponse;
import transport.TransportBackend;

// Uploads through TransportHandler.attempt to a real HTTP server on this machine.
@RunWith(RobolectricTestRunner.class)
public class TransportAttemptTest {
    private HttpServer server;
    private String method;
    private Headers received;
    private String receivedBody;
    private int status = 200;
    private String reply = "{}";
    private boolean gzipReply;
    private String location;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            received = exchange.getRequestHeaders();
            receivedBody = new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes());
            byte[] body = reply.getBytes();
            if (gzipReply) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                    out.write(body);
                }
                body = zipped.toByteArray();
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            if (location != null) {
                exchange.getResponseHeaders().set("Location", location);
            }
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private HttpResponse send(String apiKey, Object payload) throws IOException {
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
        return new TransportHandler(new TransportBackend(5000), 0).attempt(new HttpRequest(url, apiKey, payload));
    }

    @Test
    public void postsGzippedJsonAndReadsTheDelay() throws Exception {
        gzipReply = true;
        reply = "{\"nextRequestWaitMillis\": 1234}";
        HttpResponse response = send("key-1", Map.of("source", "app", "count", 2));
        assertEquals(200, response.code);
        assertNull(response.redirect);
        assertEquals(1234, response.delayMillis);
        assertEquals("POST", method);
        assertEquals("gzip", received.getFirst("Content-Encoding"));
        assertEquals("application/json", received.getFirst("Content-Type"));
        assertEquals("key-1", received.getFirst("X-Goog-Api-Key"));
        JSONObject json = new JSONObject(receivedBody);
        assertEquals(2, json.length());
        assertEquals("app", json.getString("source"));
        assertEquals(2, json.getInt("count"));
    }

    @Test
    public void otherAnswers() throws Exception {
        HttpResponse plain = send(null, Map.of());
        assertEquals(200, plain.code);
        assertEquals(0, plain.delayMillis);
        assertNull(received.getFirst("X-Goog-Api-Key"));

        status = 302;
        location = "http://127.0.0.1/elsewhere";
        HttpResponse redirect = send(null, Map.of());
        assertEquals(302, redirect.code);
        assertEquals(new URL(location), redirect.redirect);

        status = 404;
        location = null;
        HttpResponse missing = send(null, Map.of());
        assertEquals(404, missing.code);
        assertNull(missing.redirect);
        assertEquals(0, missing.delayMillis);
    }

    @Test
    public void failuresBecomeStatusCodes() throws Exception {
        assertEquals(400, send(null, Map.of("value", Double.NaN)).code);
        server.stop(0);
        assertEquals(500, send(null, Map.of()).code);
    }
}
