/*
 * Appends one timestamped line per record to HiAd.log inside a HiAdLog folder under the root given
 * to setLogPath; until a path is set, every write does nothing.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Appends log records to HiAdLog/HiAd.log under the log path. */
public class LogFileWriter {
    private String logPath;

    public synchronized void setLogPath(String rootPath) {
        logPath = rootPath + File.separator + "HiAdLog";
    }

    /**
     * Synchronized with setLogPath, so a path change cannot land mid-write and concurrent lines do
     * not interleave.
     */
    public synchronized void write(LogRecord record, int level, String tag) {
        if (logPath == null) {
            return;
        }
        File dir = new File(logPath);
        // A missing folder is created first; if that fails the record is dropped silently.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The time is the record's creation time, not the write time, formatted to the
        // millisecond.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date(record.time));
        // The file is opened in append mode and closed after each line; an IOException only logs a
        // warning to logcat.
        try (Writer out = new FileWriter(new File(dir, "HiAd.log"), true)) {
            out.write(time + " " + level + " " + record.tag + "/" + tag + ": " + record.message + "\n");
        } catch (IOException e) {
            android.util.Log.w("LogFileWriter", "write log failed");
        }
    }
}
