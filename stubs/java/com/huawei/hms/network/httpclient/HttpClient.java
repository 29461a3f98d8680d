/*
 * Stand-in for Huawei Network Kit's HttpClient (no registry here serves it): its Builder with the
 * timeouts and TLS settings the VAST SDK sets; the built client holds them.
 */
package com.huawei.hms.network.httpclient;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClient {
    public final int callTimeout;
    public final int connectTimeout;
    public final int readTimeout;
    public final SSLSocketFactory sslSocketFactory;
    public final X509TrustManager trustManager;

    private HttpClient(Builder builder) {
        callTimeout = builder.callTimeout;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        sslSocketFactory = builder.sslSocketFactory;
        trustManager = builder.trustManager;
    }

    public static class Builder {
        private int callTimeout;
        private int connectTimeout;
        private int readTimeout;
        private SSLSocketFactory sslSocketFactory;
        private X509TrustManager trustManager;

        public Builder callTimeout(int millis) {
            callTimeout = millis;
            return this;
        }

        public Builder connectTimeout(int millis) {
            connectTimeout = millis;
            return this;
        }

        public Builder readTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        public Builder sslSocketFactory(SSLSocketFactory factory, X509TrustManager manager) {
            sslSocketFactory = factory;
            trustManager = manager;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
