package unnamed;

import android.content.Context;

/** Events of ad type 60 (VAST), kept for upload to the event server while enabled. */
public class RemoteEventStrategy implements EventStrategy {
    public static RemoteEventStrategy INSTANCE;
    public boolean enabled = true;
    private final EventDbManager db;

    public RemoteEventStrategy(Context context, EventDbManager db) {
        this.db = db;
    }

    @Override
    public void deleteExpiredEvents() {
        db.deleteOlderThan("ad_type = ?", new String[]{"60"}, LocalEventStrategy.EXPIRE_MS);
    }
}
