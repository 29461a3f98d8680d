package unnamed;

import com.huawei.hms.ads.vast.application.HttpClient;

/**
 * Processor of VAST 3.0 documents, registered by SdkFactory. It holds the HTTP client for
 * wrapper redirects and their limit; parsing is called only by the ad client, which is not in this build.
 */
public class Vast30Processor {
    public final HttpClient httpClient;
    public final int maxRedirectWrapperLimit;

    public Vast30Processor(HttpClient httpClient, int maxRedirectWrapperLimit) {
        this.httpClient = httpClient;
        this.maxRedirectWrapperLimit = maxRedirectWrapperLimit;
    }
}
