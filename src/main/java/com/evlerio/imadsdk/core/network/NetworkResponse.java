/*
 * Holds an HTTP status code and the raw response body bytes; isSuccessful accepts only 2xx codes,
 * so 204 passes and 304 does not.
 */
package com.evlerio.imadsdk.core.network;

public class NetworkResponse {
    private final int code;
    private final byte[] body;

    public NetworkResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public byte[] getBody() {
        return body;
    }
}
