/*
 * Sends a GET to each tracking URL of an event, one task per URL on the supplied executor.
 * Failures are logged and dropped.
 */
package com.evlerio.imadsdk.common.tracking;

import com.evlerio.imadsdk.common.util.Logger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

/**
 * Fires the tracking URLs of an event, each with one GET on the executor.
 */
public class AdTracker {
    protected ExecutorService executor;

    public AdTracker(ExecutorService executor) {
        this.executor = executor;
    }

    public void track(TrackingSource source) {
        // A null source or URL list does nothing.
        if (source == null || source.getUrls() == null) return;
        // Each URL gets its own task, so how many run at once depends on the executor given.
        for (final String url : source.getUrls()) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        try {
                            // Reading the status code sends the request and waits for the reply.
                            // The body is never read.
                            connection.getResponseCode();
                        } finally {
                            // The connection is closed even if reading the status throws.
                            connection.disconnect();
                        }
                    } catch (Exception e) {
                        // Any error, including a malformed URL, is logged with that URL and not
                        // retried.
                        Logger.error("AdTracker", url, e);
                    }
                }
            });
        }
    }
}
