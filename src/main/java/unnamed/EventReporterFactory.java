package unnamed;

import android.content.Context;

/** The reporter for an event type; all types share one reporter per process. */
public class EventReporterFactory {
    private static EventReporter reporter;

    public static synchronized EventReporter getReporter(Context context, EventType eventType) {
        if (reporter == null) {
            reporter = new EventReporter(context);
        }
        return reporter;
    }
}
