/*
 * Null-tolerant string helpers: blank checks, URL host lookup and masking for logs, random digit
 * strings, and number parsing that yields null instead of throwing.
 */
package com.huawei.hms.ads.vast.openalliance.ad.utils;

import android.net.Uri;
import android.text.TextUtils;

/** String helpers of the SDK. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Keeps scheme and host of a URL for logs and masks the rest, e.g. "https://a.b/****". */
    public static String anonymizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String host = getUrlHost(url);
        if (TextUtils.isEmpty(host)) {
            // A string with no parsable host, such as "abc", is masked whole as "****".
            return "****";
        }
        return Uri.parse(url).getScheme() + "://" + host + "/****";
    }

    public static String getUrlHost(String url) {
        if (isBlank(url)) {
            return null;
        }
        return Uri.parse(url.trim()).getHost();
    }

    /** A string of the given number of random decimal digits. */
    public static String randomNumber(int digits) {
        // Each digit is drawn 0–9 on its own, so leading zeros can occur (3 digits may give
        // "042"); a negative count makes the StringBuilder throw.
        java.security.SecureRandom random = new java.security.SecureRandom();
        StringBuilder builder = new StringBuilder(digits);
        for (int i = 0; i < digits; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }

    public static Integer toInteger(String value) {
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42; null input, non-digits or values
            // beyond the int range give null.
            return value == null ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long toLong(String value) {
        try {
            // Same as toInteger, over the long range.
            return value == null ? null : Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
