/*
 * Stores analytics events and can upload them. reportSync serializes the record and inserts a row
 * into the event database. When upload is requested and an event server URL is set, it posts the
 * JSON on the network executor and deletes that row once the server answers 200. reportAsync runs
 * the same path on the IO executor; rows whose upload fails or is skipped stay stored.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.ads.vast.openalliance.ad.handlers.SpHandler;
import com.huawei.hms.ads.vast.openalliance.ad.utils.AsyncExec;

import org.json.JSONException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Keeps an analytics event in the event database and, when asked to report it, posts it to the
 * event server URL of the settings store in the background; an event the server took is deleted again.
 */
public class EventReporter {
    private final Context context;

    public EventReporter(Context context) {
        this.context = context;
    }

    public void reportAsync(String name, EventRecord record, boolean upload, ContentRecord contentRecord) {
        // The record is serialized later on the IO thread, so changes made to it after this call
        // may still be reported.
        AsyncExec.submitIO(() -> reportSync(name, record, upload, contentRecord));
    }

    public void reportSync(String name, EventRecord record, boolean upload, ContentRecord contentRecord) {
        if (record == null || context == null) {
            return;
        }
        String content;
        try {
            content = record.toJson().toString();
        } catch (JSONException e) {
            Logger2.warn("EventReporter", "event to json failed");
            return;
        }
        ContentValues values = new ContentValues();
        // Without a content record the row is typed 60, the same default as ContentRecord.adType.
        values.put("ad_type", contentRecord == null ? 60 : contentRecord.adType);
        values.put("event_type", name);
        values.put("content", content);
        values.put("time", record.time);
        EventDbManager db = EventDbManager.getDbHelper(context);
        // The row is inserted before the upload check, so every serializable event is stored even
        // when it is not uploaded.
        long id = db.getWritableDatabase().insert(EventDbManager.TABLE, null, values);
        String server = SpHandler.getInstance(context).getServerUrl(context, "eventServer");
        if (!upload || TextUtils.isEmpty(server)) {
            return;
        }
        // The row id ties the upload to its row; a failed insert returns -1, and then the later
        // delete matches no row.
        AsyncExec.submitNet(() -> upload(db, id, server, name, content));
    }

    private static void upload(EventDbManager db, long id, String server, String name, String content) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(server).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // try-with-resources closes the body stream before the response code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
            // Only status 200 counts as success; any other status leaves the row in place.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                db.getWritableDatabase().delete(EventDbManager.TABLE, "_id = ?", new String[]{String.valueOf(id)});
            }
        } catch (IOException e) {
            // Only IOException is caught, and the row stays stored.
            Logger2.warn("EventReporter", "upload " + name + " failed: " + e.getClass().getSimpleName());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
