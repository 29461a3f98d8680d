/*
 * Stand-in for the Google Mobile Ads SDK (no registry serves it at the version this code is
 * written against): a plain stand-in that renders no ad and fetches nothing. See MediationHost.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain, cause);
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
