/*
 * Pulls the intentUri and appPackage extension values out of a creative's extension map and
 * carries them as two final strings for the pre-check.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import java.util.Map;

public class PreCheckModel {

    private final String intentValue;

    private final String packageValue;

    public PreCheckModel(String intentValue, String packageValue) {
        this.intentValue = intentValue;
        this.packageValue = packageValue;
    }

    /**
     * A missing key yields null for that value rather than an error; the map itself must be
     * non-null.
     */
    public static PreCheckModel buildPreCheckModel(Map<String, CreativeExtension> extensionMap) {
        CreativeExtension intentValue = extensionMap.get("intentUri");
        CreativeExtension packageValue = extensionMap.get("appPackage");
        String intentVal = intentValue != null ? intentValue.getValue() : null;
        String packageVal = packageValue != null ? packageValue.getValue() : null;
        return new PreCheckModel(intentVal, packageVal);
    }

    public String getIntentValue() {
        return intentValue;
    }

    public String getPackageValue() {
        return packageValue;
    }

}
