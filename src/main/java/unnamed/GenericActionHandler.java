/*
 * Turns a click into an Intent chosen by mode, checks that some activity resolves it, and starts
 * it through LandingPageActivity with a report type. Whenever no Intent can be built or nothing
 * resolves it, the URL is handed on to next(url) and its result returned.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hms.ads.vast.openalliance.ad.activity.LandingPageActivity;

import java.net.URISyntaxException;

/**
 * Opens the ad's app. Mode 0: the ad's app link (intentUri); 1: the app by its package; 2: the app's
 * page in the app market; 4: the ad's link as a fast app. Results are reported as intent opens of
 * type 1 (app), 3 (market) or 2 (fast app). Without a record it has nothing to open.
 */
public class GenericActionHandler extends ClickActionHandler {
    private final ContentRecord record;
    private final Context context;
    private final int mode;

    /**
     * With no record, no context and mode -1, buildIntent is never reached and handle always
     * passes the URL on to next.
     */
    public GenericActionHandler() {
        this(null, null, -1);
    }

    public GenericActionHandler(ContentRecord record, Context context, int mode) {
        this.record = record;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public boolean handle(String url) {
        // A null record or context skips building, so the single null check below covers both.
        Intent intent = record == null || context == null ? null : buildIntent(url);
        if (intent == null) {
            Logger2.info("GenericActionHandler", "mode %d cannot open this ad", mode);
            return next(url);
        }
        if (mode == 0) {
            // For an app link, adding BROWSABLE and clearing component and selector keep only the
            // intent's data and action, so it resolves to activities that accept browsable intents
            // rather than to a class the URI names.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
        }
        // Android requires NEW_TASK when starting an activity from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An intent that no installed activity resolves is treated the same as having no intent.
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return next(url);
        }
        // The report type maps mode 2 to 3, mode 4 to 2 and modes 0 and 1 to 1; e.g. a package
        // launch in mode 1 reports 1.
        LandingPageActivity.startIntentAndReport(context, mode == 2 ? 3 : mode == 4 ? 2 : 1, intent);
        return true;
    }

    private Intent buildIntent(String url) {
        try {
            switch (mode) {
                case 0:
                    // A malformed intentUri throws URISyntaxException, which is caught below and
                    // yields null.
                    return TextUtils.isEmpty(record.intentUri) ? null : Intent.parseUri(record.intentUri, Intent.URI_INTENT_SCHEME);
                case 1:
                    // getLaunchIntentForPackage gives null when the package is missing or has no
                    // launcher activity, which then goes on to next.
                    return TextUtils.isEmpty(record.appPackage) ? null
                            : context.getPackageManager().getLaunchIntentForPackage(record.appPackage);
                case 2:
                    return TextUtils.isEmpty(record.appPackage) ? null
                            : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + record.appPackage));
                case 4:
                    // Only URLs starting with hwfastapp: qualify; an http URL in mode 4 gives
                    // null.
                    return TextUtils.isEmpty(url) || !url.startsWith("hwfastapp:") ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                default:
                    return null;
            }
        } catch (URISyntaxException e) {
            Logger2.warn("GenericActionHandler", "bad intent uri");
            return null;
        }
    }
}
