/*
 * Reads a string from a map of CreativeExtension entries by key. It falls back to a default when
 * the map or key is null, the key is absent, or the stored value is blank; getExtensionValue uses
 * an empty string as that default.
 */
package com.huawei.hms.ads.vast.domain.utils;

import com.huawei.hms.ads.vast.domain.advertisement.CreativeExtension;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;

import java.util.Map;

public class ExtensionUtils {
    private ExtensionUtils() {
    }

    public static String getExtensionValue(Map<String, CreativeExtension> map, String key) {
        return getExtensionValueOrDefault(map, key, "");
    }

    public static String getExtensionValueOrDefault(Map<String, CreativeExtension> map, String key, String defaultValue) {
        if (map != null && key != null && map.containsKey(key)) {
            String value = map.get(key).getValue();
            if (!StringUtils.isBlank(value)) {
                return value;
            }
        }
        return defaultValue;
    }
}
