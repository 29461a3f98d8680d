package unnamed;

/** Hands log records to the file writer. */
public class LogDispatcher {
    public Object writer = new LogFileWriter();

    public void log(LogRecord record, int level, String tag) {
        if (writer instanceof LogFileWriter) {
            ((LogFileWriter) writer).write(record, level, tag);
        }
    }
}
