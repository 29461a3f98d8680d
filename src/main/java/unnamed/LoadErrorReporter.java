package unnamed;

/** toString and banner helpers: append a value, then the closing text. */
public class LoadErrorReporter {
    public static String appendLongAndClose(StringBuilder builder, long value, char close) {
        return builder.append(value).append(close).toString();
    }

    public static String appendStringAndClose(StringBuilder builder, String value, String close) {
        return builder.append(value).append(close).toString();
    }

    public static String appendSdkInfo(int sdkInt, String close, StringBuilder builder) {
        return builder.append(sdkInt).append(close).toString();
    }
}
