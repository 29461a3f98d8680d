/*
 * Formats each message, writes it to logcat, and also hands it to the file log dispatcher when
 * config.enabled is true and the level reaches config.level. Most public methods are aliases that
 * differ only in level or default tag; the last group throws exceptions instead of logging.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;
import java.util.NoSuchElementException;

/**
 * The SDK's logging facade. ArgumentLog, ErrorLog and IllegalStateHandler are the same facade under
 * other names; their checks throw the exception their names tell of, except invalidArgument, which
 * reports a bad argument in the log and lets the caller return.
 */
public class Logger2 {
    public static final LogConfig config = new LogConfig();

    /**
     * With no args the format string is returned as is, so a message with a % sign is not parsed;
     * a format error also falls back to the raw string.
     */
    private static String format(String fmt, Object... args) {
        if (args == null || args.length == 0) {
            return fmt;
        }
        try {
            return String.format(Locale.ENGLISH, fmt, args);
        } catch (RuntimeException e) {
            return fmt;
        }
    }

    private static void write(int level, String tag, String msg, Throwable t) {
        // A throwable adds its simple class name and message, not its stack trace.
        if (t != null) {
            msg = msg + " " + t.getClass().getSimpleName() + ": " + t.getMessage();
        }
        Log.println(level, tag, msg);
        // Levels are the android.util.Log numbers, so the default level 4 (INFO) sends info, warn
        // and error lines to the file but not debug ones.
        if (config.enabled && level >= config.level) {
            // The record's tag is the configured one and this call's tag goes along separately, so
            // the file line shows both as tag/tag.
            LogRecord record = new LogRecord(config.tag, level, tag, 1);
            record.message.append(msg);
            LogConfig.dispatcher.log(record, level, tag);
        }
    }

    public static boolean isDebugEnabled() {
        // Only the HiAd tag's loggable level is checked, whatever tag a caller logs under.
        return Log.isLoggable("HiAd", Log.DEBUG);
    }

    public static boolean isDebugEnable() {
        return isDebugEnabled();
    }

    public static boolean isInfoEnabled() {
        return true;
    }

    public static void debug(String tag, String fmt, Object... args) {
        write(Log.DEBUG, tag, format(fmt, args), null);
    }

    public static void info(String tag, String fmt, Object... args) {
        write(Log.INFO, tag, format(fmt, args), null);
    }

    public static void infoFormat(String tag, String fmt, Object... args) {
        info(tag, fmt, args);
    }

    /**
     * Unlike warnFormat, the message is written as given, with no formatting.
     */
    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void warnFormat(String tag, String fmt, Object... args) {
        write(Log.WARN, tag, format(fmt, args), null);
    }

    public static void error(String tag, String fmt, Object... args) {
        write(Log.ERROR, tag, format(fmt, args), null);
    }

    public static void error(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public static void e(String tag, String fmt, Object... args) {
        error(tag, fmt, args);
    }

    public static void log(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void logMessage(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    /**
     * The one-argument log writes at WARN under HiAd, while log(tag, msg) writes at INFO.
     */
    public static void log(String msg) {
        write(Log.WARN, "HiAd", msg, null);
    }

    public static void print(String msg) {
        log(msg);
    }

    /**
     * Logs at ERROR and returns, unlike the throwing methods that follow.
     */
    public static void invalidArgument(String msg) {
        write(Log.ERROR, "HiAd", msg, null);
    }

    /**
     * Each of these always throws, and the method name does not tell the exception type, e.g.
     * report throws NoSuchElementException.
     */
    public static void missingValue(String msg) {
        throw new NullPointerException(msg);
    }

    public static void report(String msg) {
        throw new NoSuchElementException(msg);
    }

    public static void fail(String msg) {
        throw new IllegalArgumentException(msg);
    }

    public static void handle(String msg) {
        throw new IllegalStateException(msg);
    }

    public static void missingAttribute() {
        handle("request info missing required attribute");
    }
}
