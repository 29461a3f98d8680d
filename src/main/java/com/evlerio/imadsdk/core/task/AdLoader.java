/*
 * Builds the ad-server GET URL for a zone with its targeting string and app id, runs it
 * synchronously through NetworkClient.execute, and returns the response body decoded as UTF-8.
 */
package com.evlerio.imadsdk.core.task;

import android.net.Uri;

import com.evlerio.imadsdk.common.tracking.AdTracker;
import com.evlerio.imadsdk.core.ad.TargetProperties;
import com.evlerio.imadsdk.core.network.NetworkClient;
import com.evlerio.imadsdk.core.network.NetworkResponse;
import com.evlerio.imadsdk.engage.endpoint.UrlProvider;
import com.evlerio.imadsdk.internal.config.SdkContext;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

/**
 * Fetches a zone's ad data (a JSON array) from the ad server, and fires tracking URLs.
 */
public class AdLoader extends AdTracker {
    private final String appId;

    public AdLoader(SdkContext config, ExecutorService executor, String appId) {
        super(executor);
        this.appId = appId;
    }

    /**
     * Blocks the calling thread for the whole request; throws IOException on any non-2xx status
     * and passes network errors through to the caller.
     */
    public String load(String zoneId, TargetProperties properties) throws Exception {
        // Zone and app id are encoded here; the targeting string is already encoded by
        // getTargetingString, and a null properties object sends an empty sub0 value.
        String url = UrlProvider.getAdServerUrl() + "?zone=" + Uri.encode(zoneId)
                + "&sub0=" + (properties != null ? properties.getTargetingString() : "")
                + "&output=json&idfa=" + Uri.encode(appId);
        NetworkResponse response = NetworkClient.execute("GET", url, null, null);
        if (!response.isSuccessful()) throw new IOException("Ad server answered " + response.getCode());
        return new String(response.getBody(), StandardCharsets.UTF_8);
    }
}
