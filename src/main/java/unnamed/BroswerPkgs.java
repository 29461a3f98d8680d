package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Browser packages used when the server sends no list. */
public class BroswerPkgs {
    public static final Set<String> defaultPkgs = new HashSet<>(Arrays.asList("com.android.browser", "com.android.chrome"));
}
