package unnamed;

/** String concatenation helper: a URL prefix and an id, or a message and its value. */
public final class UrlBuilder {

    public static String build(String prefix, String id) {
        return prefix + id;
    }

    public static String concat(String first, String second) {
        return build(first, second);
    }
}
