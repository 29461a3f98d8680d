package unnamed;

/** Level, tag and switch of the SDK's file log. */
public class LogConfig {
    public static final LogDispatcher dispatcher = new LogDispatcher();
    public int level = 4;
    public String tag = "HiAd";
    public boolean enabled;
}
