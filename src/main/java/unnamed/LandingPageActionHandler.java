/*
 * Builds an explicit intent to LandingPageActivity carrying the page URL and the landing page
 * data, and starts it. When neither the click nor the record gives a URL, the click is handed on
 * to next(url) and its result returned.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.ads.vast.openalliance.ad.activity.LandingPageActivity;

/** Opens the ad's web page in LandingPageActivity: the clicked URL, else the ad's click-through. */
public class LandingPageActionHandler extends ClickActionHandler {
    private final ContentRecord record;
    private final Context context;
    /**
     * Public and mutable; whatever it holds when handle runs is sent as the landing_page_data
     * extra, null if never set.
     */
    public AdLandingPageData landingPageData;

    public LandingPageActionHandler(ContentRecord record, Context context) {
        this(record, null, context);
    }

    public LandingPageActionHandler(ContentRecord record, AdLandingPageData landingPageData, Context context) {
        this.record = record;
        this.landingPageData = landingPageData;
        this.context = context;
    }

    @Override
    public boolean handle(String url) {
        // An empty click URL falls back to the record's landingUrl, so record is dereferenced only
        // in that case.
        String pageUrl = TextUtils.isEmpty(url) ? record.landingUrl : url;
        if (TextUtils.isEmpty(pageUrl)) {
            // The original click url, not the fallback, is what goes on to the next handler.
            return next(url);
        }
        Intent intent = new Intent(context, LandingPageActivity.class);
        intent.putExtra("web_url", pageUrl);
        intent.putExtra("landing_page_data", landingPageData);
        // NEW_TASK lets the activity start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
