package unnamed;

/**
 * An ad load that did not start or did not finish; the code tells why (20: rate limited).
 */
public class AdLoadException extends Exception {
    private final int code;

    public AdLoadException(int code) {
        super("Ad load failed, code " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
