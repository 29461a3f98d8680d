/*
 * Stand-in for the app's REST backend and the ad servers it reads (they can't be had here): a
 * small HTTP server on this machine's loopback, serving data files under stubs/backend/data.
 * Tests start it in-process; `main` runs it alone (port: first argument or -Dbackend.port).
 * Each part of the program registers the paths it serves in start().
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BackendServer {

    private final HttpServer server;
    private final File dataDir;

    private BackendServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(http, dataDir());
        // Registered paths (a longer prefix wins over a shorter one).
        AdBackend.register(backend);
        AppBackend.register(backend);
        PushBackend.register(backend);
        http.start();
        return backend;
    }

    /** The data files: -Dbackend.data, else stubs/backend/data under the working directory. */
    static File dataDir() {
        String configured = System.getProperty("backend.data");
        return new File(configured != null ? configured : "stubs/backend/data");
    }

    public void route(String pathPrefix, HttpHandler handler) {
        server.createContext(pathPrefix, handler);
    }

    public File getDataDir() {
        return dataDir;
    }

    /** http://127.0.0.1:PORT, with no trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] readData(String relativePath) throws IOException {
        return Files.readAllBytes(new File(dataDir, relativePath).toPath());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8089);
        BackendServer backend = start(port);
        System.out.println("Backend replacement at " + backend.url() + ", data " + backend.getDataDir().getAbsolutePath());
    }
}
