/*
 * Builds Google Mobile Ads AdError values carrying the shared Smaato error domain, used here for
 * invalid-request failures such as expiry.
 */
package com.smaato.sdk.adapters.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;

public class SMAAdError {

    public static final String DOMAIN = "com.smaato.android.sdk";

    public static AdError createInvalidRequestError(String message) {
        return new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, message, DOMAIN, null);
    }
}
