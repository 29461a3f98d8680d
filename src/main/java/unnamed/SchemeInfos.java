package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** URL schemes the landing page opens itself when the server sends no list. */
public class SchemeInfos {
    public static final Set<String> defaultSchemes = new HashSet<>(Arrays.asList("http", "https"));
}
