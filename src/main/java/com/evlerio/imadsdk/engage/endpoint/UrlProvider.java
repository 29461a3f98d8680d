package com.evlerio.imadsdk.engage.endpoint;

public abstract class UrlProvider {
    private static String server = System.getProperty("imadsdk.server");

    /**
     * Points the SDK's ad server, demo and DMP URLs at another server (scheme://host:port, keeping
     * their paths); null goes back to the SDK's own hosts. Default: -Dimadsdk.server.
     */
    public static void setServer(String url) {
        server = url;
    }

    public static String resolve(String url) {
        if (server == null || url == null) return url;
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    public static String getAdServerUrl() {
        return resolve("https://syndication.adnet.example/synd/");
    }

    public static String getBaseUrl(boolean get) {
        String secure = "https://media.adnet.example";
        String insecure = "http://demo.adhost.example";
        return resolve(get ? insecure : secure);
    }
}
