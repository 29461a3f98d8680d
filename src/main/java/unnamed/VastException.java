package unnamed;

/** A VAST processing failure with its VAST error code. */
public class VastException extends Exception {
    private final int errorCode;

    public VastException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
