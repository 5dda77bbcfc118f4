/*
 * Starts an HTTP server on a free localhost port that answers /feed.xml from the feed field and
 * every other path from the file of that name under stubs/, recording each requested path. The
 * constructor starts it and sets Manager.feedUrl, so each new instance moves the app to its own
 * port.
 */
package sice.mycandycountry;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sice.mycandycountry.managers.Manager;

/** Serves stubs/ on a free port of this machine, with the feed's addresses moved there, and points the app at it. */
class StubServer {

    final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    final String base = "http://localhost:" + server.getAddress().getPort();
    final List<String> requested = new CopyOnWriteArrayList<>();
    /**
     * Left non-final so a test can change the feed before launching; the handler reads it on every
     * request.
     */
    String feed = new String(Files.readAllBytes(Paths.get("stubs/feed.xml")), UTF_8).replace("http://localhost:8000", base);

    StubServer() throws IOException {
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            byte[] body = path.equals("/feed.xml") ? feed.getBytes(UTF_8) : Files.readAllBytes(Paths.get("stubs" + path));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Manager.feedUrl = base + "/feed.xml";
    }
}
