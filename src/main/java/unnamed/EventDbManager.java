/*
 * Lazily created singleton SQLite helper for the analytics event table. Each row holds an event's
 * ad type, name, JSON content and time, and old rows can be deleted by age and ad type.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The analytics event database: one row per event, with its ad type and time. */
public class EventDbManager extends SQLiteOpenHelper {
    public static final String TABLE = "event_record";
    private static EventDbManager instance;

    private EventDbManager(Context context) {
        super(context, "hiad_event.db", null, 1);
    }

    public static synchronized EventDbManager getDbHelper(Context context) {
        if (instance == null) {
            instance = new EventDbManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, ad_type INTEGER, "
                + "event_type TEXT, content TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change discards all stored events before the table is recreated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Deletes the events older than maxAgeMs that match the ad-type condition. */
    public int deleteOlderThan(String adTypeWhere, String[] adTypeArgs, long maxAgeMs) {
        // The cutoff goes first because it binds the first ? in "time < ? AND ..."; the ad-type
        // arguments follow in order.
        String[] args = new String[adTypeArgs.length + 1];
        // Example: with now at 10000 and maxAgeMs at 3000, the cutoff is 7000, so rows with time
        // below 7000 are deleted.
        args[0] = String.valueOf(System.currentTimeMillis() - maxAgeMs);
        System.arraycopy(adTypeArgs, 0, args, 1, adTypeArgs.length);
        // adTypeWhere is spliced in as text and must hold as many ? placeholders as adTypeArgs has
        // entries.
        return getWritableDatabase().delete(TABLE, "time < ? AND " + adTypeWhere, args);
    }
}
