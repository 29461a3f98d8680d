/*
 * Closes a stream quietly: a null stream is skipped, and an IOException is logged rather than
 * thrown.
 */
package com.huawei.hms.ads.vast.openalliance.ad.utils;

import java.io.Closeable;
import java.io.IOException;

/** Quiet close of streams. */
public final class StreamUtil {
    private StreamUtil() {
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Only IOException is swallowed here; a runtime exception from close still reaches the
            // caller.
            unnamed.Logger2.warn("StreamUtil", "close stream failed");
        }
    }
}
