package unnamed;

import android.content.Context;

/**
 * Events kept on the device. The primary instance holds events of ad type -1, the secondary one
 * those of every other ad type but 60; rows older than seven days are dropped.
 */
public class LocalEventStrategy implements EventStrategy {
    public static final long EXPIRE_MS = 7L * 24 * 60 * 60 * 1000;
    public static LocalEventStrategy INSTANCE_PRIMARY;
    public static LocalEventStrategy INSTANCE_SECONDARY;
    private final EventDbManager db;
    private final int index;

    public LocalEventStrategy(Context context, EventDbManager db, int index) {
        this.db = db;
        this.index = index;
    }

    @Override
    public void deleteExpiredEvents() {
        if (index == 0) {
            db.deleteOlderThan("ad_type = ?", new String[]{"-1"}, EXPIRE_MS);
        } else {
            db.deleteOlderThan("ad_type NOT IN (?, ?)", new String[]{"-1", "60"}, EXPIRE_MS);
        }
    }
}
