/*
 * Stand-in for Huawei Network Kit's NetworkKit (no registry here serves it): the calls the VAST SDK
 * makes at init. It keeps the connection-pool settings it is given.
 */
package com.huawei.hms.network;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class NetworkKit {
    public interface Callback {
        void onResult(boolean success);
    }

    private static final NetworkKit INSTANCE = new NetworkKit();
    private int maxConnections;
    private long keepAliveMs;

    public static void init(Context context, Callback callback) {
        if (callback != null) {
            callback.onResult(true);
        }
    }

    public static NetworkKit getInstance() {
        return INSTANCE;
    }

    public void initConnectionPool(int maxConnections, long keepAlive, TimeUnit unit) {
        this.maxConnections = maxConnections;
        this.keepAliveMs = unit.toMillis(keepAlive);
    }
}
