package unnamed;

/** String concatenation helper. */
public class UrlBuilder {
    public static String concat(String first, String second) {
        return first + second;
    }
}
