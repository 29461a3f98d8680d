/*
 * Static wrappers over the Android log: log writes at debug level, with or without a throwable,
 * and error writes at error level.
 */
package com.evlerio.imadsdk.common.util;

import android.util.Log;

public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message, Throwable t) {
        Log.d(tag, message, t);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
