/*
 * Checks that DownloadTask resolves to the response body only for a 200 reply, and to an empty
 * string both for a 404 and for a port where nothing listens. The replies come from a local JDK
 * HTTP server on a free port.
 */
package jp.peltenix.cmm;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    @Test
    public void givesBodyOfSuccessElseEmpty() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "score=42".getBytes(StandardCharsets.UTF_8);
            // Every path gets the same body, and the 404 carries it too, so the empty result for
            // /missing shows the task drops the body of a failed status.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("score=42", new DownloadTask().execute(base + "/ok").get());
            assertEquals("", new DownloadTask().execute(base + "/missing").get());
        } finally {
            server.stop(0);
        }

        int closedPort;
        // Binding port 0 takes a free port, and the socket closes at the end of the try block, so
        // the last request is refused instead of answered.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        assertEquals("", new DownloadTask().execute("http://127.0.0.1:" + closedPort + "/ok").get());
    }
}
