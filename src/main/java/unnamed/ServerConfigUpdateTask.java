package unnamed;

/** Applies an SDK configuration the app received from its server. */
public class ServerConfigUpdateTask implements Runnable {
    private final SdkServerConfigManager manager;
    private final boolean persist;
    private final String config;

    public ServerConfigUpdateTask(SdkServerConfigManager manager, boolean persist, String config) {
        this.manager = manager;
        this.persist = persist;
        this.config = config;
    }

    @Override
    public void run() {
        manager.update(config, persist);
    }
}
