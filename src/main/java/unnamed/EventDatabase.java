/*
 * Process-wide SQLite helper for one table of tracking URLs with their retry count and time;
 * getInstance creates it lazily.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Database of VAST tracking requests that failed and wait for a retry. */
public class EventDatabase extends SQLiteOpenHelper {
    private static EventDatabase instance;

    private EventDatabase(Context context) {
        super(context, "vast_event.db", null, 1);
    }

    public static synchronized EventDatabase getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the static instance from holding an activity.
            instance = new EventDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE vast_event (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, retry_times INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table, so queued URLs are lost on a schema version change.
        db.execSQL("DROP TABLE IF EXISTS vast_event");
        onCreate(db);
    }
}
