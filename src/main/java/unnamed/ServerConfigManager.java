package unnamed;

/** Holds the app name under which the server configuration is looked up. */
public class ServerConfigManager {
    private static final ServerConfigManager INSTANCE = new ServerConfigManager();
    public Object appName;

    public static ServerConfigManager getInstance() {
        return INSTANCE;
    }
}
