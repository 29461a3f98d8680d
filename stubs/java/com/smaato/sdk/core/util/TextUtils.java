/*
 * Stand-in for the Smaato SDK (no registry serves it): a plain stand-in that renders no ad and
 * fetches nothing. A load of an empty ad space id fails as an invalid request; any other loads.
 */
package com.smaato.sdk.core.util;

import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

public final class TextUtils {
    private TextUtils() {
    }

    /** "a=1&b=2" to a map whose keys match in any letter case; null or "" gives an empty map. */
    public static Map<String, String> parseQueryToCaseInsensitiveMap(String query) {
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                map.put(Uri.decode(pair.substring(0, equals)), Uri.decode(pair.substring(equals + 1)));
            }
        }
        return map;
    }
}
