/*
 * Gson model of a live video response: the live_now value, kept as a String, and a web view URL.
 */
package com.cyrivan.chinapress.models;

import com.google.gson.annotations.SerializedName;

public class LiveVideo {

    @SerializedName("live_now")
    private String liveNow;

    @SerializedName("webview_url")
    private String webviewURL;

    public String getLiveNow() {
        return liveNow;
    }

    public String getWebviewURL() {
        return webviewURL;
    }
}
