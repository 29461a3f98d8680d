package unnamed;

import java.util.HashMap;

/** Server URL key to the string resource holding its default URL; no default URLs ship with this build. */
public class DefaultUrls {
    public static final HashMap<String, Integer> urlResIds = new HashMap<>();
}
