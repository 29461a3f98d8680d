package unnamed;

import android.content.Context;

import com.huawei.hms.ads.vast.openalliance.ad.activity.LandingPageActivity;

/** Records the click as a strong interaction with the ad, then lets the next step open it. */
public class RecordActionHandler extends ClickActionHandler {
    private final ContentRecord record;

    public RecordActionHandler(ContentRecord record, Context context) {
        this.record = record;
    }

    @Override
    public boolean handle(String url) {
        if (LandingPageActivity.eventProcessor != null) {
            LandingPageActivity.eventProcessor.onStrongInteraction(System.currentTimeMillis(), 0, 0, "click", record.slotId);
        }
        return next(url);
    }
}
