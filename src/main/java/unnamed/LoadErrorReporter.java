/*
 * Helper: the adapter's load-error report (a GMA AdError handed to the load callback's onFailure).
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

public final class LoadErrorReporter {
    private LoadErrorReporter() {
    }

    public static void reportLoadError(int code, String msg, String domain, AdError cause, MediationAdLoadCallback<?, ?> callback) {
        callback.onFailure(new AdError(code, msg, domain, cause));
    }
}
