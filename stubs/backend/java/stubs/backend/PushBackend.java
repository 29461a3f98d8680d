/*
 * Stand-in for the image host of push messages (part of the backend replacement, see
 * BackendServer): /push/images/<name> serves stubs/backend/data/push/<name>, the big picture a
 * push message names.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.NoSuchFileException;

public final class PushBackend {

    private static final String IMAGES = "/push/images/";

    public static void register(BackendServer backend) {
        backend.route(IMAGES, exchange -> image(backend, exchange));
    }

    private static void image(BackendServer backend, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(IMAGES.length());
        try {
            BackendServer.send(exchange, 200, "image/png", backend.readData("push/" + name.replace("/", "")));
        } catch (NoSuchFileException e) {
            BackendServer.send(exchange, 404, "text/plain", new byte[0]);
        }
    }
}
