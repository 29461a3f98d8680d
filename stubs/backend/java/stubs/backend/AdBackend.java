/*
 * The ad SDK's ad server and DMP tracker, for the backend replacement (the real ones can't be had):
 * ad zones from data/imad/zones.json, DMP accounts from data/imad/dmp-accounts.json, media files from
 * data/imad/media. Tracking and click hits are recorded in hits().
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AdBackend {
    private static final List<String> hits = Collections.synchronizedList(new ArrayList<>());

    private final BackendServer backend;

    private AdBackend(BackendServer backend) {
        this.backend = backend;
    }

    public static void register(BackendServer backend) {
        AdBackend ads = new AdBackend(backend);
        backend.route("/synd/", ads::zone);
        backend.route("/tracker/account/", ads::dmp);
        backend.route("/jasphere/imad/", ads::container);
        backend.route("/apps/imadsdkdemos/", ads::container);
        backend.route("/imad/media/", ads::media);
        backend.route("/imad/track/", ads::hit);
        backend.route("/imad/click/", ads::hit);
    }

    /** Paths (with query) of the tracking and click URLs called so far. */
    public static List<String> hits() {
        return hits;
    }

    private JsonObject zoneData(String zone) throws IOException {
        String json = new String(backend.readData("imad/zones.json"), StandardCharsets.UTF_8).replace("{backend}", backend.url());
        JsonElement data = JsonParser.parseString(json).getAsJsonObject().get(zone);
        return data != null && !zone.startsWith("_") ? data.getAsJsonObject() : null;
    }

    /** ?zone=&output=json: the zone's ads (empty array: no fill); output=js: the ad page's script. */
    private void zone(HttpExchange exchange) throws IOException {
        Map<String, String> query = BackendServer.query(exchange);
        JsonObject zone = zoneData(query.getOrDefault("zone", ""));
        if ("json".equals(query.get("output"))) {
            JsonElement ads = zone != null ? zone.get("ads") : null;
            BackendServer.sendJson(exchange, 200, ads != null ? ads.toString() : "[]");
            return;
        }
        String script;
        if (zone == null || !zone.has("bannerFormat")) {
            script = "location.href = 'evlerio://noAdFill';";
        } else {
            script = "document.write(" + zone.get("creative") + ");\n"
                    + "location.href = 'evlerio://adLoaded?bannerFormat=" + zone.get("bannerFormat").getAsString() + "';";
        }
        BackendServer.send(exchange, 200, "application/javascript; charset=utf-8", script.getBytes(StandardCharsets.UTF_8));
    }

    /** The test container page of a format (/jasphere/imad/NAME/..., /apps/imadsdkdemos/NAME/...). */
    private void container(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        JsonObject zone = path.length > 3 ? zoneData(path[3]) : null;
        String html = zone == null || !zone.has("bannerFormat") ? "<script>location.href = 'evlerio://noAdFill';</script>"
                : zone.get("creative").getAsString() + "<script>location.href = 'evlerio://adLoaded?bannerFormat="
                + zone.get("bannerFormat").getAsString() + "';</script>";
        BackendServer.send(exchange, 200, "text/html; charset=utf-8", ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** POST /tracker/account/ID {"event": {...}}: accepted for a known account and an event with an action. */
    private void dmp(HttpExchange exchange) throws IOException {
        String account = exchange.getRequestURI().getPath().substring("/tracker/account/".length());
        JsonArray accounts = JsonParser.parseString(new String(backend.readData("imad/dmp-accounts.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        if (!"POST".equals(exchange.getRequestMethod()) || !accounts.contains(JsonParser.parseString("\"" + account + "\""))) {
            BackendServer.sendJson(exchange, 404, "{\"accepted\":false,\"error\":\"unknown account\"}");
            return;
        }
        JsonObject event = null;
        try {
            event = JsonParser.parseString(BackendServer.body(exchange)).getAsJsonObject().getAsJsonObject("event");
        } catch (RuntimeException e) {
            // not JSON: refused below
        }
        boolean accepted = event != null && event.has("action") && !event.get("action").getAsString().isEmpty();
        BackendServer.sendJson(exchange, accepted ? 200 : 400, "{\"accepted\":" + accepted + "}");
    }

    private void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/imad/media/".length());
        String type = name.endsWith(".png") ? "image/png" : "video/mp4";
        try {
            BackendServer.send(exchange, 200, type, backend.readData("imad/media/" + name.replace("/", "")));
        } catch (IOException e) {
            BackendServer.sendJson(exchange, 404, "{}");
        }
    }

    private void hit(HttpExchange exchange) throws IOException {
        hits.add(exchange.getRequestURI().toString());
        BackendServer.send(exchange, 200, "text/html; charset=utf-8", "<html><body>ok</body></html>".getBytes(StandardCharsets.UTF_8));
    }
}
