package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.huawei.hms.ads.vast.openalliance.ad.activity.SafeIntent;

import java.net.URISyntaxException;
import java.util.HashMap;

/** Shared tables, and the app intent an ad link stands for. */
public class SharedMaps {
    public static final HashMap<String, Object> MAP = new HashMap<>();
    public static HashMap<String, Object> cache = new HashMap<>();

    /** The intent of an app link ("intent:" or an app's own scheme); null for web links and bad URIs. */
    public static SafeIntent toSafeIntent(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return null;
        }
        try {
            Intent intent = "intent".equalsIgnoreCase(scheme)
                    ? Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, uri);
            if ("intent".equalsIgnoreCase(scheme)) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return new SafeIntent(intent);
        } catch (URISyntaxException e) {
            Logger2.warn("SharedMaps", "parse intent uri failed");
            return null;
        }
    }
}
