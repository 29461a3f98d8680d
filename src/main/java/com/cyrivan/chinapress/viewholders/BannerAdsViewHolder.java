/*
 * Fills a list slot with a banner ad from one of two networks. bindView first reuses an ad view
 * already stored on the ArticleAds item; otherwise it requests an IMAdEngage ad for the first four
 * positions of every 25 when that SDK is present and a preference enables it, and a Google Ad
 * Manager banner in the other cases, with an Engage failure falling back to Ad Manager. Because
 * loads finish asynchronously while holders are reused, mArticleAds records the item currently
 * bound, and callbacks compare against it before touching the views.
 */
package com.cyrivan.chinapress.viewholders;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.enums.AppDataKey;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.utils.AdManagerInterstitial;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.evlerio.imadsdk.core.ad.AdUnit;
import com.evlerio.imadsdk.core.ad.TargetProperties;
import com.evlerio.imadsdk.core.task.AdExecutor;
import com.evlerio.imadsdk.engage.IMAdEngage;
import com.evlerio.imadsdk.engage.ad.EngageAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;

public class BannerAdsViewHolder extends RecyclerView.ViewHolder implements AdExecutor.AdLoadCallback, IMAdEngage.AdEventCallback
{
    /**
     * Item currently bound; callbacks compare their own item against it to detect a holder that
     * has since been rebound.
     */
    private ArticleAds mArticleAds;
    private FrameLayout mAdView;
    private TextView mTvLabel;
    private IMAdEngage mIMAdEngage;
    private Context mContext;
    private Activity mActivity;
    /**
     * Engage banner currently shown; it is destroyed on recycle, unload or failure.
     */
    private EngageAd banner;
    /**
     * Item an Engage request was made for; adReady compares it with mArticleAds and clears it once
     * the ad is shown.
     */
    private ArticleAds mEngageArticleAds;

    public BannerAdsViewHolder(@NonNull View itemView, Context context, IMAdEngage engage, Activity activity)
    {
        super(itemView);
        mContext = context;
        mAdView = itemView.findViewById(R.id.adview);
        mTvLabel = itemView.findViewById(R.id.tv_label);
        // Reserves 250dp before any ad arrives; at a density of 3 that is 750 px.
        mAdView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, mContext.getResources().getDisplayMetrics());
        mIMAdEngage = engage;
        mActivity = activity;
    }

    /**
     * Width in dp is widthPixels / density, so a 1080 px screen at density 2.625 asks for a
     * 411dp-wide landscape inline adaptive banner. Returns null when no WindowManager is
     * available.
     */
    private AdSize getInlineAdSize()
    {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null)
        {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            int adWidth = (int) (widthPixels / density);
            return AdSize.getLandscapeInlineAdaptiveBannerAdSize(mContext, adWidth);
        }
        return null;
    }

    private void loadAdsDFP(final ArticleAds articleAds)
    {
        String adsDFPID = articleAds.getDfp_id();
        final AdManagerAdView adManagerAdView = new AdManagerAdView(mContext);

        // Without a computed adaptive size, the view accepts any of three fixed sizes or a fluid
        // one.
        if (getInlineAdSize() != null)
        {
            adManagerAdView.setAdSizes(getInlineAdSize());
        }
        else
            adManagerAdView.setAdSizes(new AdSize(320, 50), new AdSize(320, 100), new AdSize(300, 250), AdSize.FLUID);

        adManagerAdView.setAdUnitId(adsDFPID);

        // Initiate a generic request to load it with an ad
        adManagerAdView.loadAd(AdManagerInterstitial.getInstance().getAdManagerAdRequest());

        adManagerAdView.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                super.onAdFailedToLoad(loadAdError);
                // The failed view is always destroyed, but the slot's views are left alone when
                // the holder now shows a different item.
                adManagerAdView.destroy();
                if (mArticleAds != articleAds)
                {
                    return;
                }
                mAdView.removeAllViews();
                mAdView.setVisibility(View.GONE);
                mTvLabel.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                try
                {
                    // When the holder was rebound, the loaded view is still saved on its own item,
                    // so that item's next bindView can show it without a new request.
                    if (mArticleAds != articleAds)
                    {
                        articleAds.setAdView(adManagerAdView);
                        return;
                    }
                    mAdView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mAdView.setVisibility(View.VISIBLE);
                    mTvLabel.setVisibility(View.VISIBLE);
                    // A View can have only one parent, and addView throws IllegalStateException
                    // for a view still attached elsewhere, so it is detached first.
                    if (adManagerAdView.getParent() != null)
                    {
                        ((ViewGroup) adManagerAdView.getParent()).removeView(adManagerAdView);
                    }
                    mAdView.removeAllViews();
                    // Storing the view on the item makes later binds of this item take the cached
                    // branch.
                    articleAds.setAdView(adManagerAdView);
                    mAdView.addView(adManagerAdView);
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    public void bindView(ArticleAds articleAds)
    {
        // Set before any load starts, so callbacks from this bind are recognised as current and
        // earlier ones as stale.
        mArticleAds = articleAds;
        if (articleAds.getAdView() != null)
        {
            try
            {
                // Ad Manager views wrap their content; any other cached view keeps the fixed 250dp
                // height.
                if (articleAds.getAdView() instanceof AdManagerAdView)
                {
                    mAdView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                else
                {
                    mAdView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, mContext.getResources().getDisplayMetrics());
                }
                mAdView.setVisibility(View.VISIBLE);
                mTvLabel.setVisibility(View.VISIBLE);

                if (articleAds.getAdView().getParent() != null)
                {
                    ((ViewGroup) articleAds.getAdView().getParent()).removeView(articleAds.getAdView());
                }
                mAdView.removeAllViews();
                mAdView.addView(articleAds.getAdView());
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }

        }
        else
        {
            // Example: positions 0–3, 25–28 and 50–53 try Engage, while position 30 gives 5 and
            // uses Ad Manager. NO_POSITION (-1) yields -1 in Java, which also passes the test.
            if (getAdapterPosition() % 25 < 4 && mIMAdEngage != null && SharedPreferencesHelper.isInnityShow(AppDataKey.ANDROID_SHOW_OR_HIDE_INNITY_BANNER.toString()))
            {
                TargetProperties topProperties = new TargetProperties();
                topProperties.setProperty("lang", "EN");
                mEngageArticleAds = articleAds;
                // This holder is passed as both the load and the event callback, so adReady,
                // adFailed and the ad event methods below all come back here.
                mIMAdEngage.load(mActivity, "98229", topProperties, this, this, null);
            }
            else
                loadAdsDFP(articleAds);
        }
    }

    public void recycledView()
    {
        // Removes and destroys the Engage banner before the holder is reused.
        if (banner != null && banner.getView() != null)
        {
            mAdView.removeView(banner.getView());
            banner.destroy();
        }

        // Only the first child is detached and not destroyed, so an Ad Manager view stored on its
        // item stays usable for a later bind.
        if (mAdView.getChildCount() > 0)
        {
            final View view = mAdView.getChildAt(0);
            if (view != null)
            {
                if (view.getParent() != null)
                {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        }
    }

    @Override
    public void adActionWillBegin(EngageAd engageAd)
    {

    }

    @Override
    public void adActionWillLeaveApplication(EngageAd engageAd)
    {
        Log.d("EngageAd", "adActionWillLeaveApplication");
    }

    @Override
    public void adDidBeginPreview(EngageAd engageAd)
    {
        Log.d("EngageAd", "adDidBeginPreview");
    }

    @Override
    public void adDidCancelExpand(EngageAd engageAd)
    {
        Log.d("EngageAd", "adDidCancelExpand");
    }

    @Override
    public void adDidCloseExpanded(EngageAd engageAd)
    {
        Log.d("EngageAd", "adDidCloseExpanded");
    }

    @Override
    public void adDidEndPreview(EngageAd engageAd)
    {
        Log.d("EngageAd", "adDidEndPreview");
    }

    @Override
    public void adDidExpand(EngageAd engageAd)
    {
        Log.d("EngageAd", "adDidExpand");
    }

    @Override
    public void adDidUnload(EngageAd engageAd)
    {
        Log.d("EngageAd", "adDidUnload");
        // An unloaded Engage banner is taken out of the slot and destroyed.
        if (banner != null)
        {
            mAdView.removeView(banner.getView());
            banner.destroy();
        }
    }

    @Override
    public void adFailed(String errorMessage, Exception exception)
    {
        if (banner != null)
        {
            if (banner.getView() != null)
            {
                mAdView.removeView(banner.getView());
                banner.destroy();
            }
        }
        // Falls back to Ad Manager for whichever item is bound at the time of the failure.
        loadAdsDFP(mArticleAds);
    }

    @Override
    public void adReady(AdUnit adUnit)
    {
        // If the holder was rebound after the request, the ad is destroyed instead of shown.
        // Unlike Ad Manager views, Engage ads are not stored on the item, so a later bind requests
        // a new one.
        if (mEngageArticleAds != mArticleAds)
        {
            ((EngageAd) adUnit).destroy();
            return;
        }
        mEngageArticleAds = null;
        mAdView.setVisibility(View.VISIBLE);
        mTvLabel.setVisibility(View.VISIBLE);
        // Engage banners always get the fixed 250dp height.
        mAdView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, mContext.getResources().getDisplayMetrics());
        EngageAd mAd = (EngageAd) adUnit;
        banner = mAd;
        mAdView.addView(mAd.getView());
        mAd.show();
    }

    @Override
    public void adWasClicked(EngageAd engageAd)
    {
        Log.d("EngageAd", "adWasClicked");
    }

}
