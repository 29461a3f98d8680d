/*
 * Stand-in for the app's REST backend (part of the backend replacement, see BackendServer):
 * serves /api/v2/<service>/_table/<table> from stubs/backend/data/app/<service>/<table>.json with
 * limit, offset and the filter expressions the app sends, plus the app's search, tag, daily push,
 * live video, link converter and location calls, each computed from those files. The text
 * "{backend}" in the data stands for this server's own url().
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppBackend {

    private static final int PAGE = 20;

    private final BackendServer backend;
    /** Devices registered for location notifications by the location POST, by device id. */
    final Map<String, JsonObject> locationDevices = new LinkedHashMap<>();

    private AppBackend(BackendServer backend) {
        this.backend = backend;
    }

    public static void register(BackendServer backend) {
        AppBackend app = new AppBackend(backend);
        backend.route("/api/v2/", app::table);
        backend.route("/mobile_api/search/", app::search);
        backend.route("/mobile_api/search_hot_keywords", app::hotKeywords);
        backend.route("/mobile_api/search_suggestion/", app::suggestions);
        backend.route("/mobile_api/tag/posts/", app::tag);
        backend.route("/mobile_api/daily_push", app::dailyPush);
        backend.route("/mobile_api/recommend/", app::recommend);
        backend.route("/generate-mobile-url/", app::linkConverter);
        backend.route("/public/stock_job/AddFCMDevice.php", app::location);
    }

    // ---- tables -------------------------------------------------------------------------------

    private void table(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        // "", api, v2, <service>, _table, <table>  or  "", api, v2, cptv, live_video
        if (parts.length == 5 && parts[4].equals("live_video")) {
            JsonObject status = rows("cptv/vw_live_status").get(0).getAsJsonObject();
            JsonObject live = new JsonObject();
            live.add("live_now", status.get("live_now"));
            live.add("webview_url", "0".equals(status.get("live_now").getAsString()) ? null : status.get("live_webview_url"));
            BackendServer.sendJson(exchange, 200, live.toString());
            return;
        }
        if (parts.length != 6 || !parts[4].equals("_table") || !new File(backend.getDataDir(), "app/" + parts[3] + "/" + parts[5] + ".json").isFile()) {
            BackendServer.sendJson(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"Table not found\"}}");
            return;
        }
        JsonArray rows = rows(parts[3] + "/" + parts[5]);
        List<JsonObject> picked = new ArrayList<>();
        for (JsonElement row : rows) picked.add(row.getAsJsonObject());
        answer(exchange, picked);
    }

    /** Applies every filter parameter (joined by AND), then offset and limit, and answers. */
    private void answer(HttpExchange exchange, List<JsonObject> rows) throws IOException {
        List<String> filters = new ArrayList<>();
        String limit = null, offset = null, platform = null;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                String key = pair.substring(0, eq), value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                if (key.equals("filter") && !value.isEmpty()) filters.add(value);
                if (key.equals("limit")) limit = value;
                if (key.equals("offset")) offset = value;
                if (key.equals("platform")) platform = value;
            }
        }
        List<JsonObject> result = new ArrayList<>();
        try {
            for (JsonObject row : rows) {
                boolean keep = true;
                for (String filter : filters) keep &= new Filter(filter).parse().test(row);
                if (keep) result.add(row);
            }
        } catch (IllegalArgumentException e) {
            BackendServer.sendJson(exchange, 400, "{\"error\":{\"code\":400,\"message\":" + new Gson().toJson(e.getMessage()) + "}}");
            return;
        }
        int from = Math.min(result.size(), offset == null ? 0 : Integer.parseInt(offset));
        int to = limit == null ? result.size() : Math.min(result.size(), from + Integer.parseInt(limit));
        JsonArray page = new JsonArray();
        for (JsonObject row : result.subList(from, to)) page.add(row);
        if (platform != null) withAds(page, platform);
        JsonObject body = new JsonObject();
        body.add("resource", page);
        BackendServer.sendJson(exchange, 200, body.toString());
    }

    /**
     * A listing asked for a platform gets that platform's ad slots (rows with a dfp_id) put in at
     * their positions, on top of the articles the limit allows, as long as the page reaches them.
     */
    private void withAds(JsonArray page, String platform) throws IOException {
        int articles = page.size();
        for (JsonElement element : rows("chinapress/m_ads")) {
            JsonObject ad = element.getAsJsonObject();
            int position = ad.get("position").getAsInt();
            if (platform.equals(text(ad, "platform")) && position <= articles) {
                page.add(ad);
                for (int i = page.size() - 1; i > position; i--) page.set(i, page.get(i - 1));
                page.set(position, ad);
            }
        }
    }

    private JsonArray rows(String table) throws IOException {
        String json = new String(backend.readData("app/" + table + ".json"), StandardCharsets.UTF_8);
        return JsonParser.parseString(json.replace("{backend}", backend.url())).getAsJsonArray();
    }

    private List<JsonObject> articles(Predicate<JsonObject> test) throws IOException {
        List<JsonObject> picked = new ArrayList<>();
        for (JsonElement row : rows("chinapress/vw_article")) {
            if (test.test(row.getAsJsonObject())) picked.add(row.getAsJsonObject());
        }
        return picked;
    }

    private static String text(JsonObject row, String field) {
        for (Map.Entry<String, JsonElement> entry : row.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(field)) {
                return entry.getValue().isJsonNull() ? null : entry.getValue().getAsString();
            }
        }
        return null;
    }

    private static String rest(HttpExchange exchange, String prefix) {
        String path = exchange.getRequestURI().getPath();
        return path.length() > prefix.length() ? path.substring(prefix.length()).replaceAll("/+$", "") : "";
    }

    // ---- search, tags, daily push ---------------------------------------------------------------

    /** Articles whose title holds the keyword, 20 a page (page 1 first). */
    private void search(HttpExchange exchange) throws IOException {
        String keyword = rest(exchange, "/mobile_api/search/").toLowerCase();
        String page = BackendServer.query(exchange).get("page");
        int from = (page == null ? 0 : Math.max(0, Integer.parseInt(page) - 1)) * PAGE;
        List<JsonObject> found = articles(row -> !keyword.isEmpty()
                && String.valueOf(text(row, "post_title")).toLowerCase().contains(keyword));
        JsonArray resource = new JsonArray();
        for (JsonObject row : found.subList(Math.min(from, found.size()), Math.min(from + PAGE, found.size()))) resource.add(row);
        JsonObject body = new JsonObject();
        body.add("resource", resource);
        BackendServer.sendJson(exchange, 200, body.toString());
    }

    /** The most read articles first, 20 a page. */
    private void recommend(HttpExchange exchange) throws IOException {
        String page = BackendServer.query(exchange).get("page");
        int from = (page == null ? 0 : Math.max(0, Integer.parseInt(page) - 1)) * PAGE;
        List<JsonObject> read = articles(row -> true);
        read.sort(Comparator.comparingInt((JsonObject row) -> Integer.parseInt(text(row, "view_count"))).reversed());
        JsonArray resource = new JsonArray();
        for (JsonObject row : read.subList(Math.min(from, read.size()), Math.min(from + PAGE, read.size()))) resource.add(row);
        JsonObject body = new JsonObject();
        body.add("resource", resource);
        BackendServer.sendJson(exchange, 200, body.toString());
    }

    /** The most searched keywords first, at most ten. */
    private void hotKeywords(HttpExchange exchange) throws IOException {
        List<JsonObject> keywords = new ArrayList<>();
        for (JsonElement row : rows("mobile_api/search_keywords")) keywords.add(row.getAsJsonObject());
        keywords.sort(Comparator.comparingInt((JsonObject row) -> row.get("count").getAsInt()).reversed());
        JsonArray names = new JsonArray();
        for (JsonObject row : keywords.subList(0, Math.min(10, keywords.size()))) names.add(row.get("keyword"));
        BackendServer.sendJson(exchange, 200, names.toString());
    }

    /** Keywords, then article titles, that hold what was typed; at most ten, no repeats. */
    private void suggestions(HttpExchange exchange) throws IOException {
        String typed = rest(exchange, "/mobile_api/search_suggestion/").toLowerCase();
        Set<String> found = new LinkedHashSet<>();
        for (JsonElement row : rows("mobile_api/search_keywords")) {
            String keyword = row.getAsJsonObject().get("keyword").getAsString();
            if (!typed.isEmpty() && keyword.toLowerCase().contains(typed)) found.add(keyword);
        }
        for (JsonObject row : articles(row -> !typed.isEmpty() && String.valueOf(text(row, "post_title")).toLowerCase().contains(typed))) {
            found.add(text(row, "post_title"));
        }
        JsonArray names = new JsonArray();
        found.stream().limit(10).forEach(names::add);
        BackendServer.sendJson(exchange, 200, names.toString());
    }

    /** Articles carrying the tag, with the app's limit/offset/filter. */
    private void tag(HttpExchange exchange) throws IOException {
        String tag = rest(exchange, "/mobile_api/tag/posts/");
        answer(exchange, articles(row -> {
            String tags = text(row, "tags");
            if (tags == null) return false;
            for (String each : tags.split(",")) if (each.trim().equalsIgnoreCase(tag)) return true;
            return false;
        }));
    }

    /**
     * The day's pushed articles (those with a push_date on the newest push day); with a location,
     * the pushes of the region nearest to it come first, other regions' pushes are left out.
     */
    private void dailyPush(HttpExchange exchange) throws IOException {
        Map<String, String> query = BackendServer.query(exchange);
        String region = nearestRegion(query.get("lat"), query.get("lng"));
        String day = null;
        for (JsonObject row : articles(row -> text(row, "push_date") != null)) {
            String date = text(row, "push_date").substring(0, 10);
            if (day == null || date.compareTo(day) > 0) day = date;
        }
        final String today = day;
        List<JsonObject> pushed = articles(row -> today != null && text(row, "push_date") != null
                && text(row, "push_date").startsWith(today)
                && (text(row, "region") == null || text(row, "region").equals(region)));
        pushed.sort(Comparator.comparing((JsonObject row) -> text(row, "region") == null ? 1 : 0)
                .thenComparing(row -> text(row, "push_date"), Comparator.reverseOrder()));
        answer(exchange, pushed);
    }

    private String nearestRegion(String lat, String lng) throws IOException {
        if (lat == null || lng == null || lat.isEmpty() || lng.isEmpty()) return null;
        double la = Double.parseDouble(lat), lo = Double.parseDouble(lng), best = Double.MAX_VALUE;
        String nearest = null;
        for (JsonElement element : rows("mobile_api/regions")) {
            JsonObject region = element.getAsJsonObject();
            double dLa = region.get("lat").getAsDouble() - la, dLo = region.get("lng").getAsDouble() - lo;
            if (dLa * dLa + dLo * dLo < best) {
                best = dLa * dLa + dLo * dLo;
                nearest = region.get("region").getAsString();
            }
        }
        return nearest;
    }

    // ---- POSTs ----------------------------------------------------------------------------------

    /** Finds the article a web or short link names (articleid=, ?p= or the link itself). */
    private void linkConverter(HttpExchange exchange) throws IOException {
        String url = JsonParser.parseString(BackendServer.body(exchange)).getAsJsonObject().get("url").getAsString();
        Matcher id = Pattern.compile("(?:articleid=|[?&]p=|/)(\\d+)/?(?:$|[?&#])").matcher(url);
        String wanted = id.find() ? id.group(1) : null;
        List<JsonObject> found = articles(row -> url.equals(text(row, "web_url")) || url.equals(text(row, "short_url"))
                || url.equals(text(row, "webview_url")) || (wanted != null && wanted.equals(text(row, "ID"))));
        JsonObject body = new JsonObject();
        body.addProperty("status", !found.isEmpty());
        if (!found.isEmpty()) {
            JsonObject row = found.get(0), article = new JsonObject();
            for (String field : new String[]{"ID", "post_date", "post_title", "post_type", "web_url"}) article.addProperty(field, text(row, field));
            article.addProperty("mobile_url", text(row, "webview_url"));
            body.add("article", article);
            body.addProperty("to", text(row, "short_url"));
        }
        BackendServer.sendJson(exchange, 200, body.toString());
    }

    /** Registers (or, with location_notification 0, removes) a device for location pushes. */
    private void location(HttpExchange exchange) throws IOException {
        JsonObject device = JsonParser.parseString(BackendServer.body(exchange)).getAsJsonObject();
        String id = text(device, "device_id");
        if (id == null || !device.has("location_notification")) {
            BackendServer.sendJson(exchange, 400, "{\"status\":\"error\",\"message\":\"device_id and location_notification are required\"}");
            return;
        }
        synchronized (locationDevices) {
            if ("1".equals(device.get("location_notification").getAsString())) locationDevices.put(id, device);
            else locationDevices.remove(id);
            BackendServer.sendJson(exchange, 200, "{\"status\":\"ok\",\"registered\":" + locationDevices.containsKey(id) + "}");
        }
    }

    /**
     * The filter expressions the app sends: comparisons (=, !=, <, <=, >, >=, LIKE, IN, NOT IN)
     * joined by AND / OR, in parentheses or not. A value may be quoted or bare (a bare date runs
     * to the closing parenthesis or the next AND / OR).
     */
    static final class Filter {
        private final String text;
        private int at;

        Filter(String text) {
            this.text = text;
        }

        Predicate<JsonObject> parse() {
            Predicate<JsonObject> predicate = expression();
            skip();
            if (at != text.length()) throw new IllegalArgumentException("Bad filter near: " + text.substring(at));
            return predicate;
        }

        /**
         * AND and OR are applied strictly left to right with the same weight, so "a=1 OR b=1 AND
         * c=1" is read as (a=1 OR b=1) AND c=1. In SQL, AND binds tighter and gives a=1 OR (b=1
         * AND c=1). Parenthesised filters give the same result in both.
         */
        private Predicate<JsonObject> expression() {
            Predicate<JsonObject> left = term();
            while (true) {
                if (word("AND")) left = left.and(term());
                else if (word("OR")) left = left.or(term());
                else return left;
            }
        }

        private Predicate<JsonObject> term() {
            skip();
            if (at < text.length() && text.charAt(at) == '(') {
                at++;
                Predicate<JsonObject> inner = expression();
                expect(')');
                return inner;
            }
            Matcher field = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*").matcher(text).region(at, text.length());
            if (!field.lookingAt()) throw new IllegalArgumentException("Bad filter near: " + text.substring(at));
            String name = field.group();
            at = field.end();
            if (word("NOT")) {
                if (!word("IN")) throw new IllegalArgumentException("NOT without IN");
                List<String> values = list();
                // A row that lacks the field, or holds JSON null in it, passes NOT IN here,
                // because the value list never contains null. In SQL, a NULL NOT IN (...) test is
                // unknown and the row is left out.
                return row -> !values.contains(text(row, name));
            }
            if (word("IN")) {
                List<String> values = list();
                return row -> values.contains(text(row, name));
            }
            if (word("LIKE")) {
                String pattern = value();
                Pattern like = Pattern.compile(("\\Q" + pattern + "\\E").replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
                return row -> text(row, name) != null && like.matcher(text(row, name)).matches();
            }
            skip();
            Matcher op = Pattern.compile("<=|>=|!=|<>|=|<|>").matcher(text).region(at, text.length());
            if (!op.lookingAt()) throw new IllegalArgumentException("Bad operator near: " + text.substring(at));
            String operator = op.group();
            at = op.end();
            String value = value();
            return row -> {
                String have = text(row, name);
                if (have == null) return false;
                int c = compare(have, value);
                switch (operator) {
                    case "=": return c == 0;
                    case "!=": case "<>": return c != 0;
                    case "<": return c < 0;
                    case "<=": return c <= 0;
                    case ">": return c > 0;
                    default: return c >= 0;
                }
            };
        }

        private static int compare(String a, String b) {
            try {
                return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
            } catch (NumberFormatException e) {
                return a.compareTo(b);
            }
        }

        private List<String> list() {
            expect('(');
            List<String> values = new ArrayList<>();
            skip();
            while (at < text.length() && text.charAt(at) != ')') {
                values.add(value());
                skip();
                if (at < text.length() && text.charAt(at) == ',') at++;
                skip();
            }
            expect(')');
            return values;
        }

        private String value() {
            skip();
            if (at < text.length() && (text.charAt(at) == '\'' || text.charAt(at) == '"')) {
                int end = text.indexOf(text.charAt(at), at + 1);
                if (end < 0) throw new IllegalArgumentException("Unclosed quote");
                String value = text.substring(at + 1, end);
                at = end + 1;
                return value;
            }
            Matcher bare = Pattern.compile("(.*?)(?=\\s*(?:[),]|\\s(?i:AND|OR)\\b|$))").matcher(text).region(at, text.length());
            bare.lookingAt();
            at = bare.end();
            return bare.group(1).trim();
        }

        private boolean word(String word) {
            skip();
            if (text.regionMatches(true, at, word, 0, word.length())
                    && (at + word.length() == text.length() || !Character.isLetterOrDigit(text.charAt(at + word.length())))) {
                at += word.length();
                return true;
            }
            return false;
        }

        private void expect(char c) {
            skip();
            if (at >= text.length() || text.charAt(at) != c) throw new IllegalArgumentException("Expected " + c + " at " + at);
            at++;
        }

        private void skip() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) at++;
        }
    }
}
