/*
 * Null-tolerant set helpers: null counts as empty, and a null list becomes a new empty HashSet.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Collection helpers for the settings store. */
public class CollectionHelper {
    public static boolean isEmpty(Set<?> set) {
        return set == null || set.isEmpty();
    }

    public static HashSet<String> toHashSet(List<String> list) {
        // Duplicates in the list collapse, so [a, a, b] gives {a, b}.
        return list == null ? new HashSet<String>() : new HashSet<>(list);
    }
}
