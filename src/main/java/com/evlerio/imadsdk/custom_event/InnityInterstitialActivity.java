/*
 * Full-screen host for the interstitial launched by showAd. onCreate registers this activity as
 * the loader's close callback, shows the shared ad, and fills a container with the ad's view. When
 * the ad unloads, the loader calls onInterstitialAdClose, which finishes the activity.
 * interstitialAd must be set before launch.
 */
package com.evlerio.imadsdk.custom_event;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class InnityInterstitialActivity extends Activity implements InnityCustomEventInterstitialLoader.InterstitialCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InnityCustomEventInterstitialLoader.interstitialCallback = this;
        InnityCustomEventInterstitialLoader.interstitialAd.show();

        FrameLayout container = new FrameLayout(this);
        // -1 is MATCH_PARENT, so both the container and the ad view fill the screen.
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        View adView = InnityCustomEventInterstitialLoader.interstitialAd.getView();
        adView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        container.addView(adView);
        setContentView(container);
    }

    /**
     * Back closes the ad the way its own close does, so the loader destroys it, reports the close
     * and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        if (InnityCustomEventInterstitialLoader.interstitialAd != null) {
            InnityCustomEventInterstitialLoader.interstitialAd.getView().adUnloaded();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onInterstitialAdClose() {
        finish();
    }
}
