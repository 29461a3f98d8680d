package unnamed;

public final class UrlBuilder {

    public static String build(String prefix, String id) {
        return prefix + id;
    }
}
