/*
 * True for a null list or a list with no elements.
 */
package unnamed;

import java.util.List;

/** List helper. */
public class ListUtil {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
