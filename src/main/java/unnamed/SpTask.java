/*
 * Runs one of SpHandler's file or preference jobs, chosen by the code given at construction, on
 * whatever thread executes it. Load jobs replace the handler's in-memory list under that list's
 * lock, and the save job takes a snapshot of the list under the same lock before writing, so
 * readers holding the lock never see a half-updated list. IO and JSON errors are logged with the
 * code and swallowed, and a code outside 0 to 3 does nothing.
 */
package unnamed;

import com.huawei.hms.ads.vast.openalliance.ad.handlers.SpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * SpHandler's background work, by code: 0 loads the app white list file, 1 the web black list file,
 * 2 reads the cached server URLs, 3 saves the app white list with its no-more-remind choices.
 * The list files hold {"flag":..., "items":[...], "noMoreRemind":{pkg: bool}}.
 */
public class SpTask implements Runnable {
    private static final String TAG = "SpTask";
    private final SpHandler handler;
    private final int code;

    public SpTask(SpHandler handler, int code) {
        this.handler = handler;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            if (code == 0) {
                JSONObject json = read(handler.landpageAppWhiteListFilePath);
                // A missing list file leaves the in-memory list untouched.
                if (json != null) {
                    synchronized (handler.appWhiteListLock) {
                        // items becomes null when the file has no items array.
                        handler.landpageAppWhiteList.items = items(json);
                        handler.landpageAppWhiteList.flag = json.optString("flag", "0");
                        JSONObject remind = json.optJSONObject("noMoreRemind");
                        if (remind != null) {
                            Iterator<String> keys = remind.keys();
                            while (keys.hasNext()) {
                                String pkg = keys.next();
                                // Entries are added to the existing map rather than replacing it,
                                // so packages absent from the file keep their earlier values.
                                handler.landpageAppWhiteList.noMoreRemindMap.put(pkg, remind.optBoolean(pkg));
                            }
                        }
                    }
                }
            } else if (code == 1) {
                JSONObject json = read(handler.landpageWebBlackListFilePath);
                if (json != null) {
                    synchronized (handler.webBlackListLock) {
                        handler.landpageWebBlackList.items = items(json);
                        handler.landpageWebBlackList.flag = json.optString("flag", "0");
                    }
                }
            } else if (code == 2) {
                handler.readUrlFromSP();
            } else if (code == 3) {
                JSONObject json = new JSONObject();
                synchronized (handler.appWhiteListLock) {
                    LandpageAppWhiteList list = handler.landpageAppWhiteList;
                    json.put("flag", list.flag);
                    // A null item set is written with no items key, so reloading the file sets
                    // items back to null.
                    if (list.items != null) {
                        json.put("items", new JSONArray(list.items));
                    }
                    // The map is copied while the lock is held, so later changes to the live map
                    // do not reach this JSON.
                    json.put("noMoreRemind", new JSONObject(new HashMap<String, Boolean>(list.noMoreRemindMap)));
                }
                // The file is written outside the lock; Files.write creates or truncates it, and
                // its parent directories are created first.
                File file = new File(handler.landpageAppWhiteListFilePath);
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            Logger2.warn(TAG, "task " + code + " failed: " + e.getClass().getSimpleName());
        }
    }

    private static JSONObject read(String path) throws IOException, JSONException {
        File file = new File(path);
        // A path that is absent or is a directory counts as no list.
        if (!file.isFile()) {
            return null;
        }
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static Set<String> items(JSONObject json) {
        JSONArray array = json.optJSONArray("items");
        if (array == null) {
            return null;
        }
        Set<String> items = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            // Entries that are not strings are stored as their string form, and duplicates
            // collapse into one.
            items.add(array.optString(i));
        }
        return items;
    }
}
