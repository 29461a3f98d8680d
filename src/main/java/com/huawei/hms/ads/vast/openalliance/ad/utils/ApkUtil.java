/*
 * Asks the package manager which activities can take an intent and whether a package is installed,
 * returning an empty set or false for null or empty input instead of throwing. Matches are
 * returned as value objects, so duplicates collapse and callers can compare results.
 */
package com.huawei.hms.ads.vast.openalliance.ad.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/** Package-manager helpers for opening apps from ads. */
public final class ApkUtil {
    /**
     * Private constructor prevents instances; every member is static.
     */
    private ApkUtil() {
    }

    /** An activity that can take an intent. */
    public static final class ActivityInfo {
        public final String packageName;
        public final String name;

        public ActivityInfo(String packageName, String name) {
            this.packageName = packageName;
            this.name = name;
        }

        /**
         * Two infos are equal when package and class names match, nulls included, which lets the
         * result set drop repeated matches.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof ActivityInfo && Objects.equals(packageName, ((ActivityInfo) o).packageName)
                    && Objects.equals(name, ((ActivityInfo) o).name);
        }

        @Override
        public int hashCode() {
            // Hash built from the same two fields keeps it consistent with equals.
            return Objects.hash(packageName, name);
        }
    }

    public static Set<ActivityInfo> queryIntentActivities(Context context, Intent intent) {
        // LinkedHashSet keeps the package manager's order while dropping duplicates.
        Set<ActivityInfo> result = new LinkedHashSet<>();
        if (context == null || intent == null) {
            return result;
        }
        // MATCH_DEFAULT_ONLY limits results to activities that accept the DEFAULT category, the
        // ones startActivity could launch for an implicit intent.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos != null) {
            for (ResolveInfo info : infos) {
                // Entries without activityInfo are skipped.
                if (info.activityInfo != null) {
                    result.add(new ActivityInfo(info.activityInfo.packageName, info.activityInfo.name));
                }
            }
        }
        return result;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an absent package; flags of 0 ask
            // for no extra data.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
