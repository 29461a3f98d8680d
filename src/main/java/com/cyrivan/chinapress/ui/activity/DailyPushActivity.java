/*
 * Shows a pull-to-refresh list of daily push articles. On every resume or refresh it asks
 * ArticleListingViewModel for the listing, passing the device's last known coordinates when
 * location is on and both location permissions are granted, or null coordinates otherwise. The
 * result replaces the shared list that backs the adapter. Article taps arrive through
 * MobileArticleClickedViewModel. A click counter kept in SharedPreferences decides whether an
 * interstitial ad is preloaded, shown or skipped before the article opens in NewsWebViewActivity
 * or in a custom tab. A scroll listener shows a floating button that jumps back to the top of the
 * list.
 */
package com.cyrivan.chinapress.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyrivan.chinapress.ChinaPressApp;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.adapters.ArticleListingAdapter;
import com.cyrivan.chinapress.databinding.ActivityDailyPushBinding;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.ArticleListing;
import com.cyrivan.chinapress.utils.AdManagerInterstitial;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.MyLocationListener;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.ArticleListingViewModel;
import com.cyrivan.chinapress.viewmodels.MainActivityViewModel;
import com.cyrivan.chinapress.viewmodels.MobileArticleClickedViewModel;
import com.cyrivan.chinapress.viewmodels.ViewModelFactory;
import com.evlerio.imadsdk.engage.IMAdEngage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class DailyPushActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{

    private static final String TAG = DailyPushActivity.class.getSimpleName();
    private ActivityDailyPushBinding binding;
    /**
     * Collects ArticleAds from the view model's LiveData and is persisted under the category
     * label; only onRefresh empties it.
     */
    private ArrayList<ArticleAds> swipeLeftRightArticleContainer;
    /**
     * The same list instance is handed to the adapter, so it is changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<ArticleListing> mArticleListingContainer;
    private RequestManager mGlideRequestManager;
    private ArticleListingViewModel mArticleListingViewModel;
    /**
     * Kept as a field because the scroll listener reads positions from it directly, not from the
     * RecyclerView's generic layout manager.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private MainActivityViewModel mainActivityViewModel;
    private MyLocationListener locationListener;
    private LocationManager locationManager;
    private MobileArticleClickedViewModel mMobileArticleClickedViewModel;
    private ArticleListingAdapter mArticleListingAdapter;

    private boolean loading = false;
    private int totalItemCount = 0;
    private int mLastVisibleLinearItemsPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDailyPushBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mArticleListingViewModel = new ViewModelProvider(this).get(ArticleListingViewModel.class);
        mMobileArticleClickedViewModel = new ViewModelProvider(this).get(MobileArticleClickedViewModel.class);
        // MainActivityViewModel needs ViewModelFactory built from the Application, while the two
        // view models above use the default provider.
        mainActivityViewModel = new ViewModelProvider(this, ViewModelFactory.getInstance(this.getApplication())).get(MainActivityViewModel.class);

        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeColors(getResources().getIntArray(R.array.array_dot_active));

        FunctionHelper.sendAnalytics(this, "每日通知");

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The lists and the Glide request manager must exist before the adapter is built below,
        // because it receives them by reference.
        swipeLeftRightArticleContainer = new ArrayList<>();
        mArticleListingContainer = new ArrayList<>();
        mGlideRequestManager = Glide.with(this);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        binding.fabMain.setOnClickListener(this);
        // Starts hidden; the scroll listener shows it only after the list has scrolled past
        // position 15.
        binding.fabMain.setVisibility(View.GONE);

        IMAdEngage imAdEngage = ((ChinaPressApp) getApplication()).getImAdEngage();

        // The "tagActivity" string passed here matches the refresh_list extra sent by
        // goToNewsWebViewActivity.
        mArticleListingAdapter = new ArticleListingAdapter(imAdEngage, this, this, mainActivityViewModel,
                mMobileArticleClickedViewModel, null, mGlideRequestManager, mArticleListingContainer, null, null, null,
                null, null, "tagActivity");
        binding.rvDailyPush.setLayoutManager(mLinearLayoutManager);
        binding.rvDailyPush.setAdapter(mArticleListingAdapter);
        binding.rvDailyPush.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                if (mLayoutManager != null) {

                    totalItemCount = mLayoutManager.getItemCount();

                    // This stores the first visible position. For example, a first visible item of
                    // 16 shows the button, while 15 or less hides it.
                    mLastVisibleLinearItemsPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = mLastVisibleLinearItemsPosition;

                    if (mLastVisibleLinearItemsPosition > 15){
                        binding.fabMain.setVisibility(View.VISIBLE);
                    }else {
                        binding.fabMain.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Each emission is appended rather than replacing the list, so the list grows until
        // onRefresh clears it. The whole accumulated list is written back to preferences every
        // time.
        mArticleListingViewModel.getArticleNewsContainerLiveData()
                .observe(this, new Observer<List<ArticleAds>>() {
                    @Override
                    public void onChanged(List<ArticleAds> articleAdsList) {
                        if (articleAdsList != null) {
                            swipeLeftRightArticleContainer.addAll(articleAdsList);
                            SharedPreferencesHelper.setArticlesContainer("每日通知", swipeLeftRightArticleContainer);
                            Log.e(TAG, "Here " + swipeLeftRightArticleContainer.size());
                        }
                    }
                });
        mMobileArticleClickedViewModel.getArticleAdsSingleLiveEvent()
                .observe(this, new Observer<ArticleAds>() {
                    @Override
                    public void onChanged(ArticleAds articleAds) {
                        Log.e(TAG, "IS HERE");
                        // The counter lives in preferences, so it carries over between sessions.
                        // Trace: clicks 1 and 2 just open the article; click 3 preloads an ad and
                        // opens; click 4 opens; click 5 reaches loadInterstitialAds, which resets
                        // the count to 0, and the cycle repeats.
                        int getCount = SharedPreferencesHelper.getInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY");
                        ++getCount;
                        SharedPreferencesHelper.setInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY", getCount);
                        if (getCount == 3){
                            AdManagerInterstitial.getInstance().createAd(DailyPushActivity.this);
                            // we show Interstitial on the subsequence click
                            if (articleAds.getWebview_url().contains("chinapress.com.my")){
                                goToNewsWebViewActivity(articleAds);
                            }else{
                                FunctionHelper.loadCustomChromeTab(DailyPushActivity.this, articleAds.getWebview_url());
                            }
                        }else if (getCount >= 5){
                            // not exceed more than value 5 since we show Interstitial from the subsequence for count value = 3
                            loadInterstitialAds(articleAds);
                        }else {
                            // Counts below 3, and 4, open the article directly: URLs containing
                            // the site host go to the in-app web view, and all others go to a
                            // custom tab.
                            if (articleAds.getWebview_url().contains("chinapress.com.my")){
                                goToNewsWebViewActivity(articleAds);
                            }else{
                                FunctionHelper.loadCustomChromeTab(DailyPushActivity.this, articleAds.getWebview_url());
                            }
                        }
                    }
                });
    }

    /**
     * Called from both onResume and onRefresh. Each call shows the shimmer and then, depending on
     * location availability, observes a fresh LiveData from getDailyPushListing with
     * listingTypeDataObserver.
     */
    private void downloadDailyPushListing() {
        binding.shimmer.setVisibility(View.VISIBLE);

        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // All three conditions must hold: a provider is enabled, and both coarse and fine
        // permission are granted. Permission is not requested here; if any condition fails, the
        // else branch loads without coordinates.
        if (isLocationProviderOn() && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            mFusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // Got last known location. In some rare situations this can be null.
                    if (location != null) {
                        Log.d("PERMISSION", location.getLatitude() + " , " + location.getLongitude());
                        // A non-null last location passes its coordinates as decimal strings;
                        // without one the listing is requested with null coordinates.
                        mArticleListingViewModel.
                                getDailyPushListing(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()))
                                .observe(DailyPushActivity.this, listingTypeDataObserver());
                    } else {
                        mArticleListingViewModel.getDailyPushListing(null, null)
                                .observe(DailyPushActivity.this, listingTypeDataObserver());
                    }
                }
            });
            // Also registers MyLocationListener for updates at most every 300000 ms (five minutes)
            // or every 10 metres. The network provider is used when the device has one, and GPS
            // otherwise. onDestroy removes the listener.
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }
            locationListener = new MyLocationListener();

            // requestLocationUpdates can throw SecurityException even after the permission check
            // above; it is caught and only printed.
            try {

                if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 300000, 10, locationListener);
                } else {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 300000, 10, locationListener);
                }

            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }else {
            Log.d("PERMISSION", "Location disabled");
            // Null latitude and longitude ask the view model for the listing without a location.
            mArticleListingViewModel.getDailyPushListing(null, null)
                    .observe(DailyPushActivity.this, listingTypeDataObserver());
        }
    }

    /**
     * Returns true if either the GPS or the network provider is enabled; if the location service
     * is unavailable, both flags stay false.
     */
    private boolean isLocationProviderOn() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        if (lm != null)
        {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }

        return gps_enabled || network_enabled;
    }

    /**
     * Builds a new observer on each call. It always stops the refresh spinner first, then has
     * three outcomes: a non-empty list replaces the container; an empty list shows a snackbar and
     * leaves the current items; a null list is treated as a failure.
     */
    private Observer<List<ArticleListing>> listingTypeDataObserver() {
        return new Observer<List<ArticleListing>>() {
            @Override
            public void onChanged(List<ArticleListing> articleListings) {
                if (binding.swipeContainer != null && binding.swipeContainer.isRefreshing()){
                    binding.swipeContainer.setRefreshing(false);
                }
                if (articleListings != null) {
                    int notificationCount = 0;

                    loading = false;

                    if (articleListings.size() > 0) {
                        binding.shimmer.setVisibility(View.GONE);
                        binding.shimmer.stopShimmer();
                        binding.rvDailyPush.setVisibility(View.VISIBLE);
                        binding.tvDailyPushEmpty.setVisibility(View.GONE);
                        // Counts entries with a non-null ArticleAds ID. For example, three
                        // listings where one has no ArticleAds and one has a null ID give a count
                        // of 1, which is saved as PREF_NOTIFICATION_COUNT.
                        for (ArticleListing articleListing : articleListings) {
                            if (articleListing.getArticleAds() != null) {
                                if (articleListing.getArticleAds().getID() != null) {
                                    notificationCount++;
                                }
                            }
                        }
                        SharedPreferencesHelper.setInt(SharedPreferencesHelper.PREF_NOTIFICATION_COUNT, notificationCount);
                        // Clearing before addAll makes the new result replace the old rows rather
                        // than append to them.
                        if (mArticleListingContainer.size() > 0) mArticleListingContainer.clear();

                        mArticleListingContainer.addAll(articleListings);
                        if (mArticleListingAdapter != null) mArticleListingAdapter.notifyDataSetChanged();
                    }else{
                        binding.shimmer.stopShimmer();
                        binding.shimmer.setVisibility(View.GONE);
                        Snackbar.make(binding.llDailyPush, R.string.empty_news, Snackbar.LENGTH_SHORT).show();
                    }
                }else {
                    // handle data failed
                    binding.rvDailyPush.setVisibility(View.GONE);
                    binding.tvDailyPushEmpty.setVisibility(View.VISIBLE);
                    binding.shimmer.stopShimmer();
                    binding.shimmer.setVisibility(View.GONE);
                }
            }
        };
    }


    /**
     * Reached only when the click count is 5 or more. The counter is reset first, so the next
     * cycle starts from 0 whatever happens with the ad. Navigation waits for the ad to be
     * dismissed or to fail to show; without a cached ad it happens immediately.
     */
    private void loadInterstitialAds(ArticleAds articleAds) {
        // reset back to 0 value click counter
        SharedPreferencesHelper.setInterstitialCountClick("INTERSTITIAL_COUNT_CLICK_PREF_KEY", 0);
        InterstitialAd interstitialAd = AdManagerInterstitial.getInstance().getAd();
        // Displaying the ad.
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    if (articleAds.getWebview_url().contains("chinapress.com.my")){
                        goToNewsWebViewActivity(articleAds);
                    }else{
                        FunctionHelper.loadCustomChromeTab(DailyPushActivity.this, articleAds.getWebview_url());
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    if (articleAds.getWebview_url().contains("chinapress.com.my")){
                        goToNewsWebViewActivity(articleAds);
                    }else{
                        FunctionHelper.loadCustomChromeTab(DailyPushActivity.this, articleAds.getWebview_url());
                    }
                }
            });
        } else {
            // No preloaded ad is available, so the article opens straight away using the same host
            // rule.
            if (articleAds.getWebview_url().contains("chinapress.com.my")){
                goToNewsWebViewActivity(articleAds);
            }else{
                FunctionHelper.loadCustomChromeTab(DailyPushActivity.this, articleAds.getWebview_url());
            }
        }
    }

    /**
     * Passes the article, the category label and the "tagActivity" source tag to
     * NewsWebViewActivity. FLAG_ACTIVITY_NEW_TASK is added to the intent.
     */
    private void goToNewsWebViewActivity(ArticleAds articleAds) {
        Intent newsIntent = new Intent(DailyPushActivity.this, NewsWebViewActivity.class);
        newsIntent.putExtra("articleAds", articleAds);
        newsIntent.putExtra("category_name", "每日通知");
        newsIntent.putExtra("refresh_list", "tagActivity");
        newsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(newsIntent);
    }

    @Override
    public void onClick(View view) {
        // Only the floating button is handled here; it returns the list to the top.
        switch (view.getId()){
            case R.id.fab_main :
                binding.rvDailyPush.scrollToPosition(0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is registered only when the location branch ran, so either field may still
        // be null here.
        if (locationManager != null && locationListener != null){
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Both containers are emptied and the adapter is notified before reloading, so the list
        // clears at once and the next results start fresh.
        if (mArticleListingContainer.size() > 0) mArticleListingContainer.clear();
        if (mArticleListingAdapter != null) mArticleListingAdapter.notifyDataSetChanged();

        if (swipeLeftRightArticleContainer.size() > 0) swipeLeftRightArticleContainer.clear();

        downloadDailyPushListing();
    }

    @Override
    protected void onResume() {
        // onCreate never loads data itself; the first load and every later reload happen here,
        // each time the activity resumes.
        downloadDailyPushListing();
        super.onResume();
    }
}
