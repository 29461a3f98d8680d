/*
 * Stand-in for the Equativ (Smart AdServer) display SDK native-ad API that the SAS mediation
 * adapter uses (no registry serves it): a plain stand-in that renders no ad and fetches nothing.
 * A load delivers an empty native ad unless its placement is in LoadAdSuspendFunction.noAdPlacements.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import kotlinx.coroutines.Job;

/** The SDK's native ad view: it holds the listener, the handler answers go through, and the running load. */
public class SasNativeAdView extends FrameLayout {
    private NativeAdListener nativeAdListener;
    private Handler handler;
    private Job adView;
    private View trackedView;

    public SasNativeAdView(Context context) {
        super(context);
    }

    public NativeAdListener getNativeAdListener() {
        return nativeAdListener;
    }

    public void setNativeAdListener(NativeAdListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Job getAdView() {
        return adView;
    }

    public void setAdView(Job adView) {
        this.adView = adView;
    }

    /** Clicks on the tracked view are the ad's clicks. */
    public void trackView(View view) {
        trackedView = view;
        view.setOnClickListener(v -> {
            if (nativeAdListener != null) {
                nativeAdListener.onNativeAdClicked();
            }
        });
    }

    public void reset() {
        if (trackedView != null) {
            trackedView.setOnClickListener(null);
            trackedView = null;
        }
        if (adView != null) {
            adView.cancel(null);
            adView = null;
        }
    }
}
