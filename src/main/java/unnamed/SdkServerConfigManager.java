/*
 * Keeps one process-wide copy of the server's SDK configuration text, seeded from shared
 * preferences when first created; update replaces it in memory and, when asked, also saves it so a
 * later process starts from it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the SDK configuration the server sent, as its JSON text. */
public class SdkServerConfigManager {
    private static SdkServerConfigManager instance;
    private final SharedPreferences preferences;
    private String config;

    private SdkServerConfigManager(Context context) {
        preferences = context.getSharedPreferences("vast_sdk_server_config", Context.MODE_PRIVATE);
        // An empty string, not null, stands for no saved configuration.
        config = preferences.getString("config", "");
    }

    public static synchronized SdkServerConfigManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton does not hold on to the caller's
            // activity.
            instance = new SdkServerConfigManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void update(String json, boolean persist) {
        // A null configuration is stored as an empty string.
        config = json == null ? "" : json;
        if (persist) {
            preferences.edit().putString("config", config).apply();
        }
    }

    public synchronized String getConfig() {
        return config;
    }
}
