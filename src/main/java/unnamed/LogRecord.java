package unnamed;

/** One log line: who wrote it, its level and its text. */
public class LogRecord {
    public final StringBuilder message = new StringBuilder();
    public final String tag;
    public final int level;
    public final String module;
    public final long time = System.currentTimeMillis();

    public LogRecord(String tag, int level, String module, int count) {
        this.tag = tag;
        this.level = level;
        this.module = module;
    }
}
