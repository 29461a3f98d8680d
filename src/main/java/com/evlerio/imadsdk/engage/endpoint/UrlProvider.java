package com.evlerio.imadsdk.engage.endpoint;

public abstract class UrlProvider {

    public static String getBaseUrl(boolean get) {
        String secure = "https://media.adnet.example";
        String insecure = "http://demo.adhost.example";
        return get ? insecure : secure;
    }
}
