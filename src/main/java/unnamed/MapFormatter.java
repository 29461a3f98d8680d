package unnamed;

import java.util.Collection;
import java.util.Map;

/**
 * toString helper: appends a value and the closing character. CollectionFormatter and ListFormatter
 * are the same helper under other names.
 */
public class MapFormatter {
    public static String appendAndClose(StringBuilder builder, Map<?, ?> map, char close) {
        return builder.append(map).append(close).toString();
    }

    public static String appendMap(StringBuilder builder, Map<?, ?> map, char close) {
        return appendAndClose(builder, map, close);
    }

    public static String appendAndClose(StringBuilder builder, Collection<?> list, char close) {
        return builder.append(list).append(close).toString();
    }

    public static String appendCollection(StringBuilder builder, Collection<?> list, char close) {
        return appendAndClose(builder, list, close);
    }
}
