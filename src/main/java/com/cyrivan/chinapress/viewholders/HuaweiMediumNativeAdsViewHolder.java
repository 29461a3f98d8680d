/*
 * Shows one Huawei native ad in a list row, inside a frame that reserves 250dp of height. bindView
 * reuses a NativeView already cached on the ArticleAds item; otherwise it starts an asynchronous
 * load for the item's ad unit id, and the load callback inflates and fills a view, caches it on
 * the item and puts it in the frame. mBoundItem records the last item bound, so callbacks for an
 * earlier item are ignored. recyclerView detaches the frame's child so the cached view can be
 * attached to another holder later.
 */
package com.cyrivan.chinapress.viewholders;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.utils.AdManagerHuaweiInterstitial;
import com.cyrivan.chinapress.utils.ConvertPixelDPHelper;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

public class HuaweiMediumNativeAdsViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = HuaweiMediumNativeAdsViewHolder.class.getSimpleName();

    private Context mContext;

    private FrameLayout mNative_ads_container;
    private TextView mTvLabel;

    /**
     * Holds the most recently loaded ad; it is set only in the load callback.
     */
    private NativeAd mNativeAd;

    /**
     * The item from the latest bindView call; both callbacks compare against it by reference.
     */
    private ArticleAds mBoundItem;

    public HuaweiMediumNativeAdsViewHolder(View itemView, Context context) {
        super(itemView);

        this.mContext = context;

        mNative_ads_container = itemView.findViewById(R.id.native_ads_container);
        mTvLabel = itemView.findViewById(R.id.tv_label);

        // Keeps the row at 250dp while the ad loads; only the failure path lowers this floor, to
        // 0.
        mNative_ads_container.setMinimumHeight(ConvertPixelDPHelper.convertDpToPixel(mContext, 250f));
    }

    /**
     * Fills the inflated view from the ad, registering the title, media and button views with the
     * NativeView before the ad itself is attached.
     */
    private void initNativeAdView(Context context, NativeAd nativeAd, NativeView nativeAdView) {
        TextView textView = nativeAdView.findViewById(R.id.ad_title);
        int dpW = ConvertPixelDPHelper.convertPixelsToDp(context, FunctionHelper.getDisplayWidth(context));
        // Title size grows with screen width in dp: for a 360dp-wide screen, 360 × 0.35 × 0.75 /
        // 5.5 ≈ 17.18, truncated to 17, plus 2 gives 19sp.
        int titleTextSize = (int) (dpW * 0.35 * 0.75 / 5.5) + 2;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);

        nativeAdView.setTitleView(textView);
        ((TextView) nativeAdView.getTitleView()).setText(nativeAd.getTitle());

        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // Runs last, after every asset view is registered and filled.
        nativeAdView.setNativeAd(nativeAd);
    }

    public void bindView(ArticleAds articleAds) {
        mBoundItem = articleAds;
        // A cached NativeView means this item already has an ad, so no new request is made.
        if(articleAds.getAdView() != null && articleAds.getAdView() instanceof NativeView) {
            mNative_ads_container.setVisibility(View.VISIBLE);
            mTvLabel.setVisibility(View.VISIBLE);

            // A view can have only one parent, and addView throws IllegalStateException if the
            // cached view is still attached to the holder that showed it before.
            if(articleAds.getAdView().getParent() != null) {
                ((ViewGroup) articleAds.getAdView().getParent()).removeView(articleAds.getAdView());
            }

            // Clearing before adding keeps the frame at no more than one child, which recyclerView
            // relies on.
            mNative_ads_container.removeAllViews();
            mNative_ads_container.addView(articleAds.getAdView());
        }
        else {
            // With no cached view, a fresh ad is requested, and the frame keeps its current
            // visibility and height until a callback arrives.
            String adsId = articleAds.getDfp_id();

            NativeAdLoader.Builder builder = new NativeAdLoader.Builder(mContext, adsId);

            // This callback may run after the holder has been rebound, and it inflates a new view
            // for each loaded ad.
            NativeAdLoader nativeAdLoader = builder.setNativeAdLoadedListener(nativeAd -> {
                // The holder may have been recycled and bound to another item meanwhile.
                if(mBoundItem != articleAds) {
                    return;
                }
                mNative_ads_container.setVisibility(View.VISIBLE);
                mTvLabel.setVisibility(View.VISIBLE);

                mNativeAd = nativeAd;

                NativeView nativeView = (NativeView) View.inflate(mContext, R.layout.huawei_medium_native_ads, null);
                initNativeAdView(mContext, nativeAd, nativeView);

                if(nativeView.getParent() != null) {
                    ((ViewGroup) nativeView.getParent()).removeView(nativeView);
                }

                mNative_ads_container.removeAllViews();
                // Caching the view on the item lets later binds of that item skip the network
                // load.
                articleAds.setAdView(nativeView);
                mNative_ads_container.addView(nativeView);
            }).build();

            builder.setAdListener(new AdListener() {
                @Override
                public void onAdFailed(int errorCode) {
                    super.onAdFailed(errorCode);
                    Log.d(TAG, "huawei onAdFailed: " + errorCode);
                    // A failure for an item this holder no longer shows must not hide the row it
                    // shows now.
                    if(mBoundItem != articleAds) {
                        return;
                    }

                    // Collapses the slot: dropping the 250dp floor and hiding both the frame and
                    // the label leaves no blank gap in the list.
                    mNative_ads_container.removeAllViews();
                    mNative_ads_container.setMinimumHeight(0);
                    mNative_ads_container.setVisibility(View.GONE);
                    mTvLabel.setVisibility(View.GONE);
                }
            });

            // Asks for one ad, using the shared request parameters from the interstitial manager
            // singleton.
            nativeAdLoader.loadAds(AdManagerHuaweiInterstitial.getInstance().getAdParam(), 1);
        }
    }

    /**
     * Called when the row is recycled. It only detaches the view and leaves the item's cached
     * reference in place, so whichever holder binds that item next can show the same NativeView
     * again.
     */
    public void recyclerView() {
        if(mNative_ads_container.getChildCount() > 0) {
            // Only the first child is checked because bindView leaves at most one child in the
            // frame.
            final View nativeView = mNative_ads_container.getChildAt(0);
            if(nativeView != null) {
                if(nativeView.getParent() != null) {
                    ((ViewGroup) nativeView.getParent()).removeView(nativeView);
                }
            }
        }
    }

}
