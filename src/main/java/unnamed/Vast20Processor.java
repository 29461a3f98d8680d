package unnamed;

import com.huawei.hms.ads.vast.application.HttpClient;

/** Processor of VAST 2.0 documents, a subset of VAST 3.0, registered by SdkFactory. */
public class Vast20Processor extends Vast30Processor {
    public Vast20Processor(HttpClient httpClient, int maxRedirectWrapperLimit) {
        super(httpClient, maxRedirectWrapperLimit);
    }
}
