package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Server URL tables: key to the key of its base URL, and key to its endpoint path. */
public class ServerUrlConfig {
    private static final ServerUrlConfig INSTANCE = new ServerUrlConfig();
    public final Map<String, String> urlFlagMap = new HashMap<>();
    public final Map<String, String> endPointMap = new HashMap<>();

    public static ServerUrlConfig getInstance() {
        return INSTANCE;
    }
}
