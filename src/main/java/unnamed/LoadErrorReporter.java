/*
 * Helpers for the VAST model's toString and log banners (append a value, then the closing text),
 * and the SAS adapter's load-error report (a GMA AdError handed to the load callback's onFailure).
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

public final class LoadErrorReporter {
    private LoadErrorReporter() {
    }

    public static String appendLongAndClose(StringBuilder builder, long value, char close) {
        return builder.append(value).append(close).toString();
    }

    public static String appendStringAndClose(StringBuilder builder, String value, String close) {
        return builder.append(value).append(close).toString();
    }

    public static String appendSdkInfo(int sdkInt, String close, StringBuilder builder) {
        return builder.append(sdkInt).append(close).toString();
    }

    public static void reportLoadError(int code, String msg, String domain, AdError cause, MediationAdLoadCallback<?, ?> callback) {
        callback.onFailure(new AdError(code, msg, domain, cause));
    }
}
