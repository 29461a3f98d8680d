/*
 * Shows a Huawei banner ad in a container and caches the loaded BannerView on its ArticleAds item,
 * so a later bind can reuse it instead of loading again. bindView either moves the cached banner
 * into the container, or creates a banner for the item's dfp_id, loads it and attaches it once
 * loading succeeds. mBoundItem records the item bound last, which lets the asynchronous callbacks
 * skip a row that has since been rebound. recycledView detaches the banner so it can be added to
 * another parent later.
 */
package com.cyrivan.chinapress.viewholders;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.utils.AdManagerHuaweiInterstitial;
import com.cyrivan.chinapress.utils.ConvertPixelDPHelper;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

public class HuaweiBannerAdsViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private FrameLayout mAdView;
    private TextView mTvLabel;
    private ArticleAds mBoundItem;

    public HuaweiBannerAdsViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        mContext = context;
        mAdView = itemView.findViewById(R.id.adview);
        mTvLabel = itemView.findViewById(R.id.tv_label);
        // Reserves 250 dp before any ad is known, the same height as the 300x250 size requested
        // below.
        mAdView.getLayoutParams().height = ConvertPixelDPHelper.convertDpToPixel(context,250);
    }

    public void bindView(final ArticleAds articleAds){
        mBoundItem = articleAds;
        // A cached banner is reused. Its height comes from its own BannerAdSize in dp; for
        // example, 250 dp on a display with density 2.0 becomes 500 px.
        if(articleAds.getAdView() != null && articleAds.getAdView() instanceof  BannerView){
            final BannerView mHuaweiBannerView = (BannerView) articleAds.getAdView();
            final int adheight = mHuaweiBannerView.getBannerAdSize().getHeight();
            int pixel =   (int)TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, adheight,
                    mContext.getResources().getDisplayMetrics()
            );

            mAdView.getLayoutParams().height=pixel;
            mAdView.setVisibility(View.VISIBLE);
            // The label is shown only when the computed height is positive.
            if(mAdView.getLayoutParams().height > 0){
                mTvLabel.setVisibility(View.VISIBLE);
            } else {
                mTvLabel.setVisibility(View.GONE);
            }

            // A View can have only one parent and addView throws if it already has one, so the
            // banner is first removed from the container it was last shown in.
            if (mHuaweiBannerView.getParent() != null) {
                ((ViewGroup) articleAds.getAdView().getParent()).removeView(articleAds.getAdView());
            }

            mAdView.removeAllViews();
            mAdView.addView(articleAds.getAdView());
        } else {
            String dfp_id = articleAds.getDfp_id();
            // With no cached banner, a new one is built for dfp_id at 300x250, and it is added to
            // the container only in onAdLoaded.
            final BannerView mHuaweiBannerView =new BannerView(mContext);
            mHuaweiBannerView.setAdId(dfp_id);
            mHuaweiBannerView.setBannerAdSize(new BannerAdSize(BannerAdSize.BANNER_SIZE_300_250.getWidth(), BannerAdSize.BANNER_SIZE_300_250.getHeight()));
            mHuaweiBannerView.loadAd(AdManagerHuaweiInterstitial.getInstance().getAdParam());
            mHuaweiBannerView.setAdListener(new AdListener(){
                @Override
                public void onAdFailed(int i) {
                    super.onAdFailed(i);
                    // A failure for an item that is no longer bound is ignored, so it cannot hide
                    // the ad of the item now shown.
                    if (mBoundItem != articleAds) {
                        return;
                    }
                    mAdView.removeAllViews();
                    mAdView.setVisibility(View.GONE);
                    mTvLabel.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (mBoundItem != articleAds) {
                        // The row now shows another item; keep the banner cached for its own item.
                        articleAds.setAdView(mHuaweiBannerView);
                        return;
                    }
                    // Sizing and reparenting are the same as on the cached path. The banner is
                    // stored on the item before it is added, so later binds of this item take the
                    // cached path.
                    final int adheight = mHuaweiBannerView.getBannerAdSize().getHeight();
                    int pixel =   (int)TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, adheight,
                            mContext.getResources().getDisplayMetrics()
                    );

                    mAdView.getLayoutParams().height=pixel;
                    mAdView.setVisibility(View.VISIBLE);
                    if(mAdView.getLayoutParams().height > 0){
                        mTvLabel.setVisibility(View.VISIBLE);
                    } else {
                        mTvLabel.setVisibility(View.GONE);
                    }
                    if (mHuaweiBannerView.getParent() != null) {
                        ((ViewGroup) mHuaweiBannerView.getParent()).removeView(mHuaweiBannerView);
                    }
                    mAdView.removeAllViews();
                    articleAds.setAdView(mHuaweiBannerView);
                    mAdView.addView(mHuaweiBannerView);
                }
            });
        }
    }

    public void recycledView() {

        // Detaches the first child, which is the only one because bind calls removeAllViews before
        // adding. The banner itself stays cached on its ArticleAds for the next bind.
        if(mAdView.getChildCount() > 0){
            View view = mAdView.getChildAt(0);
            if(view != null){
                if(view.getParent() != null ){
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        }
    }
}
