/*
 * True for a null map or a map with no entries.
 */
package unnamed;

import java.util.Map;

/** Map helper. */
public class MapUtils {
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
