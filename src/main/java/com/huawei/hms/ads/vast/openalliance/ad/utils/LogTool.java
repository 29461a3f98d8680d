/*
 * Turns on the SDK's file logging: it clamps the level, picks a log folder, writes level, tag and
 * path into the shared logger configuration, and logs a banner with SDK and device details as the
 * first record.
 */
package com.huawei.hms.ads.vast.openalliance.ad.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import unnamed.DeviceUtils;
import unnamed.FileUtils;
import unnamed.LoadErrorReporter;
import unnamed.LogConfig;
import unnamed.LogDispatcher;
import unnamed.LogFileWriter;
import unnamed.LogRecord;
import unnamed.Logger2;

public abstract class LogTool {

    private static final String TAG = "LogTool";

    /**
     * Open log
     *
     * @param context  Content
     * @param logLevel Log level, at least 4
     * @param rootPath Log root path; the app's storage folder is used when empty
     */
    public static void enableLog(Context context, int logLevel, String rootPath) {
        // Levels below 4 are raised to 4, so 2 becomes 4 while 6 stays 6.
        logLevel = logLevel < 4 ? 4 : logLevel;
        // A caller-supplied path is used as given; only a null or empty one triggers the folder
        // search below.
        if (TextUtils.isEmpty(rootPath)) {
            rootPath = null;
            // Prefer the external files folder when external storage is usable
            if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                // This empty value stays only when context is null; it skips the internal fallback
                // and leads to the failure return below.
                rootPath = "";
                if (context != null) {
                    // Null lets the internal files folder be tried if the external one is missing
                    // or throws.
                    rootPath = null;
                    try {
                        File externalFilesDir = context.getExternalFilesDir(null);
                        if (externalFilesDir != null) {
                            rootPath = FileUtils.getCanonicalPath(externalFilesDir);
                        }
                    } catch (Exception e) {
                        Logger2.warn("StorageUtils", "getExternalFilesDir exception, use memory card folder.");
                    }
                }
            }
            // Fall back to the internal files folder
            if (rootPath == null) {
                rootPath = "";
                if (context != null) {
                    File filesDir = context.getFilesDir();
                    if (filesDir != null) {
                        rootPath = FileUtils.getCanonicalPath(filesDir);
                    }
                }
            }
            // A null context, or both folders failing, leaves the path empty, and logging is not
            // enabled.
            if (TextUtils.isEmpty(rootPath)) {
                Logger2.warn(TAG, "enable log failed, due to root path is null");
                return;
            }
        }

        LogConfig config = Logger2.config;
        config.level = logLevel;
        config.tag = "HiAd";
        LogDispatcher dispatcher = LogConfig.dispatcher;
        // The writer is cast to LogFileWriter; with no writer the level and tag still change but
        // no path is set.
        LogFileWriter writer = (LogFileWriter) dispatcher.writer;
        if (writer != null) {
            writer.setLogPath(rootPath);
        }
        // Enabled is set only after level, tag and path are in place.
        config.enabled = true;

        // Write the SDK and device banner as the first log entry
        StringBuilder builder = new StringBuilder("\n============================================================================\n====== HiAd-3.4.44.305\n====== Brand: ")
                .append(Build.BRAND).append(" Model: ").append(DeviceUtils.getModel()).append(" Release: ")
                .append(Build.VERSION.RELEASE).append(" API: ");
        String banner = LoadErrorReporter.appendSdkInfo(Build.VERSION.SDK_INT,
                "\n============================================================================", builder);
        // The banner goes straight through the dispatcher as a level-4 record with the tag HiAd.
        LogRecord record = new LogRecord(config.tag, 4, "HiAd", 1);
        record.message.append((Object) banner);
        dispatcher.log(record, 4, "HiAd");
    }

    /**
     * Open log with the default level
     *
     * @param context Context
     */
    public static void enableLog(Context context) {
        // Uses level 4 and the automatic folder search.
        enableLog(context, 4, null);
    }
}
