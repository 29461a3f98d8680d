/*
 * Parses a JSON object into a HashMap of keys to string values and returns it cast to the
 * requested type, which must be a Map type.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Reads a flat JSON object into a Map of strings; null for empty or bad JSON. */
public class JsonUtils {
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(Class<T> type, String json) {
        // Empty input or a non-Map target type returns null before any parsing.
        if (TextUtils.isEmpty(json) || !Map.class.isAssignableFrom(type)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString gives the string form of each value, so {"a":1} maps a to "1".
                map.put(key, object.optString(key));
            }
            return (T) map;
        } catch (JSONException e) {
            Logger2.warn("JsonUtils", "fromJson JSONException");
            return null;
        }
    }
}
