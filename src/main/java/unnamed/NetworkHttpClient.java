package unnamed;

import com.huawei.hms.ads.vast.application.HttpClient;

/** The SDK's HTTP client over the network kit's client. */
public class NetworkHttpClient implements HttpClient {
    public com.huawei.hms.network.httpclient.HttpClient client;
}
