/*
 * Runs the startup screen: it plays a one-shot splash GIF, then shows a spinner, requests a banner
 * ad and fetches live-status flags, and walks a chain of calls that fill shared preferences and
 * the Room menu table before it opens MainActivity. The chain runs in a strict order: either ad
 * callback starts observing main menus, the main-menu observer stores them on a background thread
 * and then observes sub menus, the sub-menu observer stores, prunes and re-roles rows and then
 * requests app data, and its success requests the TV menu, whose success navigates on. Fields
 * carry state between these steps: the collected menu names, the Retrofit calls that onPause
 * cancels and onResume sends again, and the error dialog whose presence stops that resend.
 * Failures in the menu, app-data and TV-menu steps show one fixed, non-cancelable error dialog
 * that closes the screen.
 */
package com.cyrivan.chinapress.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.databinding.ActivityLoadingScreenBinding;
import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.menu.model.Menu;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.LiveVideo;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.room.MyRoomDatabase;
import com.cyrivan.chinapress.tv.model.TVMenuResource;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.LoadingScreenViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadingScreen extends AppCompatActivity {

    private static final String TAG = LoadingScreen.class.getSimpleName();
    private ActivityLoadingScreenBinding binding;
    /**
     * Non-null once an error dialog has been created; onResume checks it to stop sending startup
     * calls again after a failure.
     */
    private AlertDialog alertDialog = null;
    private Handler dotHandler = null;
    private Runnable dotRunnable = null;
    private int dotPosition = 0;
    private LoadingScreenViewModel mLoadingScreenViewModel;
    /**
     * Shared by the live-indicator request and the app-data request, so whichever was assigned
     * last is the one onPause cancels and onResume inspects.
     */
    private Call<String> mCallRetrofit;
    private Call<TVMenuResource> mCallCPTVMenuRetrofit;
    private Call<LiveVideo> mCallLiveVideo;
    private MyRoomDatabase myRoomDatabase = null;
    private List<MainMenu> suggestedMenu = new ArrayList<>();
    /**
     * Names of every fetched main and sub menu, appended on background threads by the two
     * observers; checkingToRemoveMenu deletes any stored row whose name is not here, so the list
     * must be complete before that check runs.
     */
    private List<String> menuNameLists;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoadingScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Maps the stored theme choice to a night mode: "DAY_MODE" forces light and "NIGHT_MODE"
        // forces dark, both compared ignoring case, and any other value follows the system
        // setting.
        String prefDayNightMode = SharedPreferencesHelper.getString("PREF_DAY_NIGHT_MODE");
        if (prefDayNightMode.equalsIgnoreCase("DAY_MODE")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            if (prefDayNightMode.equalsIgnoreCase("NIGHT_MODE")) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }
        }

        // The platform can refuse an orientation request with IllegalStateException; the exception
        // is only printed, so startup continues in the current orientation.
        try{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }catch (IllegalStateException illegalStateException){
            illegalStateException.printStackTrace();
        }

        menuNameLists = new ArrayList<>();
        mLoadingScreenViewModel = new ViewModelProvider(this).get(LoadingScreenViewModel.class);
        myRoomDatabase = MyRoomDatabase.getDatabase(this);

        // The splash GIF gates all further work: nothing below starts until its animation ends,
        // and if the load fails this listener starts nothing.
        Glide.with(this)
                .asGif()
                .load(R.raw.splash_screen)
                .addListener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's default handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A loop count of 1 makes the animation play once, so onAnimationEnd fires
                        // after a single pass.
                        resource.setLoopCount(1);
                        resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                            @Override
                            public void onAnimationEnd(Drawable drawable) {
                                super.onAnimationEnd(drawable);
                                // The spinner and three requests start together; only the ad
                                // request leads into the menu chain, while the live indicator and
                                // live video calls just update preferences.
                                binding.circular.setVisibility(View.VISIBLE);
                                loadSplashBannerAd();
                                getLiveIndicatorStatus();
                                getLiveVideo();
                            }
                        });
                        // Returning false lets Glide still place the drawable into the image view.
                        return false;
                    }
                })
                .into(binding.imgSplash);
    }

    /**
     * Marks a stored main-menu row as a sub menu when its name matches, ignoring case, a
     * sub-category name in the saved sub-menu preferences; the inner break stops at the first
     * match, so each row is updated at most once. Nothing happens when either list is null or
     * empty. It queries Room synchronously and is called only from the background task in
     * subMenusObserver.
     */
    private void checkingMainMenuToSubMenuRole() {

        List<SubMenu> subMenuList = SharedPreferencesHelper.getSubMenus("PREF_SUB_MENU");
        List<Menu> mainMenuLists = myRoomDatabase.mMenuDAO().getMainMenus();

        if (mainMenuLists != null && mainMenuLists.size() > 0) {
            if (subMenuList != null && subMenuList.size() > 0) {
                for (Menu menu : mainMenuLists) {
                    for (SubMenu subMenu : subMenuList) {
                        if (menu.getMenuName().equalsIgnoreCase(subMenu.getSub_category_name())) {
                            // sub category name is already listed in main menu category.
                            Log.e(TAG, "updateToSubMenuRole : " + subMenu.getSub_category_name());
                            myRoomDatabase.mMenuDAO().updateToSubMenuRole(subMenu.getSub_category_name());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The reverse pass: a stored sub-menu row whose name matches a main-menu name in preferences
     * is set back to the main role. It runs right after the main-to-sub pass, so for any row both
     * passes update, this pass's role is the one that stays.
     */
    private void checkingSubMenuToMainMenuRole() {

        List<MainMenu> mainMenuList = SharedPreferencesHelper.getMainMenus("PREF_MAIN_MENU");
        List<Menu> subMenuLists = myRoomDatabase.mMenuDAO().getSubMenus();

        if (mainMenuList != null && subMenuLists != null) {
            if (mainMenuList.size() > 0 && subMenuLists.size() > 0) {
                for (Menu menu : subMenuLists) {
                    for (MainMenu mainMenu : mainMenuList) {
                        if (menu.getMenuName().equalsIgnoreCase(mainMenu.getMc_name())) {
                            Log.d(TAG, "updateToMainMenuRole : " + mainMenu.getMc_name());
                            myRoomDatabase.mMenuDAO().updateToMainMenuRole(mainMenu.getMc_name());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes every stored menu whose name is absent from menuNameLists, matched exactly and
     * case-sensitively via List.contains. Example: rows "A", "B", "C" with collected names ["A",
     * "C"] delete only "B". An empty menuNameLists would delete every row, which is why this runs
     * only after both observers have filled it.
     */
    private void checkingToRemoveMenu() {

        List<Menu> allMenus = myRoomDatabase.mMenuDAO().getAll();
        if (allMenus != null && allMenus.size() > 0) {
            for (Menu menu : allMenus) {
                String menuName = menu.getMenuName();
                if (!menuNameLists.contains(menuName)) {
                    Log.e(TAG, "remove in db : " + menuName);
                    myRoomDatabase.mMenuDAO().delete(menuName);
                }
            }
        }
    }

    /**
     * Builds an anchored adaptive banner size from a width in dp: the ad container's measured
     * width, or the full window width when the container is not laid out yet and reports 0.
     * Example: 1080 px at density 2.75 gives (int) 392.7 = 392 dp.
     */
    private AdSize getAdSize() {
        // Get the ad size with screen width.
        Display display;
        DisplayMetrics displayMetrics = new DisplayMetrics();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 the width comes from WindowMetrics bounds; older versions read the
            // default display's metrics, and the two older branches compute the same value.
            WindowMetrics windowMetrics = this.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            float adViewWidthPixels = binding.adViewContainer.getWidth();
            if (adViewWidthPixels == 0) {
                adViewWidthPixels = bounds.width();
            }
            float density = getResources().getDisplayMetrics().density;
            int adWidth = (int)(adViewWidthPixels / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display = getWindowManager().getDefaultDisplay();
            display.getMetrics(displayMetrics);
            float density = displayMetrics.density;
            float adViewWidthPixels = binding.adViewContainer.getWidth();
            if (adViewWidthPixels == 0) {
                adViewWidthPixels = displayMetrics.widthPixels;
            }
            int adWidth = (int) (adViewWidthPixels / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        } else {
            display = getWindowManager().getDefaultDisplay();
            display.getMetrics(displayMetrics);
            float adViewWidthPixels = binding.adViewContainer.getWidth();
            if (adViewWidthPixels == 0) {
                adViewWidthPixels = displayMetrics.widthPixels;
            }
            int adWidth = (int) (adViewWidthPixels / displayMetrics.density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        }
    }

    /**
     * Runs once the sub-menu work has finished: it stores each entry of the response's resource
     * array as a string preference named by its key field with its value field, then requests the
     * TV menu. An empty array stores nothing and still continues. A missing field throws
     * JSONException part way, leaving earlier entries stored, and shows the error dialog instead
     * of continuing.
     */
    private void getAppDataAPI() {

        // Assigning mCallRetrofit here replaces the live-indicator call held there, so onPause now
        // cancels this request.
        mCallRetrofit = ApiService.getInstance().getRestApi().getAppDataResource();
        mCallRetrofit.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                Log.e(TAG, call.request().url().toString());
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject mJsonObject = new JSONObject(response.body());
                        JSONArray arrayResource = mJsonObject.getJSONArray("resource");

                        for (int i = 0; i < arrayResource.length(); i++) {

                            JSONObject loopObj = arrayResource.getJSONObject(i);
                            String key = loopObj.getString("key");
                            String value = loopObj.getString("value");

                            SharedPreferencesHelper.putString(key, value);
                        }

                        // Second API to get the TV menu list
                        getCPTVMenu();

                    } catch (JSONException e) {
                        String error = e.toString();
                        showConnectionErrorAlertDialog(error);
                    }
                } else {
                    showConnectionErrorAlertDialog("Response fail");
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (!call.isCanceled()) {

                    String error = t.toString();
                    showConnectionErrorAlertDialog(error);
                }
            }
        });
    }

    /**
     * Final network step: it saves the response's menu resource list under the TV menu key and
     * then leaves for MainActivity, so navigation happens only after this call succeeds; an
     * unsuccessful response or a null body shows the error dialog.
     */
    private void getCPTVMenu() {

        mCallCPTVMenuRetrofit = ApiService.getInstance().getRestApi().getCPTVMenuResource();
        mCallCPTVMenuRetrofit.enqueue(new Callback<TVMenuResource>() {
            @Override
            public void onResponse(@NonNull Call<TVMenuResource> call, @NonNull Response<TVMenuResource> response) {
                Log.e(TAG, call.request().url().toString());
                if (response.isSuccessful() && response.body() != null) {

                    SharedPreferencesHelper.setCPTVMenuList("TV_MENU_PREF_KEY", response.body().getMenuResource());
                    navigateToMainActivity();

                } else {
                    showConnectionErrorAlertDialog("Response fail");
                }
            }

            @Override
            public void onFailure(@NonNull Call<TVMenuResource> call, @NonNull Throwable t) {
                if (!call.isCanceled()) {

                    String error = t.toString();
                    showConnectionErrorAlertDialog(error);
                }
            }
        });
    }

    /**
     * Reads only the first object of the resource array; when it has live_now, "0" stores false
     * and any other value, an empty string included, stores true. A missing key, an empty array,
     * unparsable JSON, an unsuccessful response or a failed call leave the preference at its
     * previous value and show no dialog.
     */
    private void getLiveIndicatorStatus() {

        mCallRetrofit = ApiService.getInstance().getRestApi().getLiveIndicatorStatus();
        mCallRetrofit.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                Log.e(TAG, call.request().url().toString());
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject mJsonObject = new JSONObject(response.body());
                        JSONArray arrayResource = mJsonObject.getJSONArray("resource");
                        JSONObject objResource = arrayResource.getJSONObject(0);

                        if (objResource.has("live_now")) {
                            String live_now = objResource.optString("live_now");

                            if (live_now.equals("0")) {
                                SharedPreferencesHelper.setBooleanPref("LIVE_INDICATOR_PREF_KEY", false);
                            } else {
                                SharedPreferencesHelper.setBooleanPref("LIVE_INDICATOR_PREF_KEY", true);
                            }
                        }

                    } catch (JSONException e) {

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Updates the live-video flag apart from the menu chain: "0" stores false and leaves the saved
     * URL untouched, any other value stores true with the response's webview URL, and a transport
     * failure stores false with an empty URL. An unsuccessful response or a null body changes
     * nothing.
     */
    private void getLiveVideo() {

        mCallLiveVideo = ApiService.getInstance().getRestApi().getLiveVideo();
        mCallLiveVideo.enqueue(new Callback<LiveVideo>() {
            @Override
            public void onResponse(Call<LiveVideo> call, Response<LiveVideo> response) {

                Log.e(TAG, call.request().url().toString());
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        if (response.body().getLiveNow().equals("0")) {
                            SharedPreferencesHelper.setBooleanPref("PREF_LIVE_VIDEO_NOW", false);
                        } else {
                            SharedPreferencesHelper.setBooleanPref("PREF_LIVE_VIDEO_NOW", true);
                            SharedPreferencesHelper.putString("PREF_LIVE_VIDEO_WEBVIEW_URL", response.body().getWebviewURL());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveVideo> call, Throwable t) {
                Log.e(TAG, "live video failure");
                SharedPreferencesHelper.setBooleanPref("PREF_LIVE_VIDEO_NOW", false);
                SharedPreferencesHelper.putString("PREF_LIVE_VIDEO_WEBVIEW_URL", "");
            }
        });

    }

    /**
     * Builds the banner in code, sized by getAdSize, and requests it; both listener outcomes go on
     * to observe the main menus, so the menu chain starts whether or not an ad is served.
     */
    private void loadSplashBannerAd() {

        AdManagerAdView adBannerView = new AdManagerAdView(this);
        adBannerView.setAdSizes(getAdSize());
        adBannerView.setAdUnitId("YOUR_AD_UNIT_ID");

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adBannerView.loadAd(adRequest);

        adBannerView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e(TAG, "Fail : " + loadAdError.toString());
                // On failure the container is emptied and collapsed so it takes no space.
                binding.adViewContainer.removeAllViews();
                binding.adViewContainer.setVisibility(View.GONE);

                LiveData<List<MainMenu>> listLiveData = mLoadingScreenViewModel.getMainMenusLiveData();
                listLiveData.observe(LoadingScreen.this, mainMenusObserver());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e(TAG, "Success");
                try {
                    ViewGroup.LayoutParams layoutParams = binding.adViewContainer.getLayoutParams();
                    // Wrap-content height lets the container grow to the banner's adaptive height.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    binding.adViewContainer.setVisibility(View.VISIBLE);

                    // Gives the spinner a 150 dp bottom margin converted to pixels for the current
                    // density: at density 2.0 that is 300 px.
                    int value = 150;
                    float dpAsPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());

                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.circular.getLayoutParams();
                    params.setMargins(0,0,0, (int) dpAsPixels);
                    binding.circular.setLayoutParams(params);

                    // A view can have only one parent and addView throws if it already has one, so
                    // the banner is detached first.
                    if (adBannerView.getParent() != null) {
                        ((ViewGroup) adBannerView.getParent()).removeView(adBannerView);
                    }

                    binding.adViewContainer.removeAllViews();
                    binding.adViewContainer.addView(adBannerView);

                    // A NullPointerException in the layout steps above skips this observe call,
                    // and the menu chain then does not start from this callback.
                    LiveData<List<MainMenu>> listLiveData = mLoadingScreenViewModel.getMainMenusLiveData();
                    listLiveData.observe(LoadingScreen.this, mainMenusObserver());

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * First step of the menu chain. For a non-empty list it saves the menus to preferences, then
     * on a background thread stores each menu's API under its term-ids key, records its name and
     * inserts a selected main-role row; only after that loop does it observe sub menus, so every
     * main name is collected before the sub-menu step runs. A null or empty list shows the error
     * dialog.
     */
    private Observer<List<MainMenu>> mainMenusObserver() {

        return mainMenuList -> {

            if (mainMenuList != null) {
                if (mainMenuList.size() > 0) {

                    Log.e(TAG, "main_menu size : " + mainMenuList.size());

                    // save main menu data to shared prefs
                    SharedPreferencesHelper.setMainMenus("PREF_MAIN_MENU", mainMenuList);

                    AsyncTask.execute(() -> {

                        for (int i = 0; i < mainMenuList.size(); i++) {

                            // storing api url to shared prefs, keyed by term ids
                            SharedPreferencesHelper.putString(
                                    mainMenuList.get(i).getMc_termids(),
                                    mainMenuList.get(i).getApi());

                            // collect menu name to compare against the db later
                            menuNameLists.add(mainMenuList.get(i).getMc_name());

                            Menu menu = new Menu();
                            menu.setSelected(true); // we dont care since it is main menu.
                            menu.setMenuName(mainMenuList.get(i).getMc_name());
                            menu.setMenuRole("main_menu");

                            myRoomDatabase.mMenuDAO().insert(menu);
                        }

                        // LiveData.observe must be called on the main thread, hence the hop back
                        // from the background task.
                        runOnUiThread(() -> {

                            LiveData<List<SubMenu>> subMenuListLiveData = mLoadingScreenViewModel.getSubMenusLiveData();
                            subMenuListLiveData.observe(LoadingScreen.this, subMenusObserver());
                        });
                    });

                } else {
                    showConnectionErrorAlertDialog("Empty main menu");
                }
            } else {
                showConnectionErrorAlertDialog("Null main menu");
            }
        };
    }

    /**
     * Second step: for a non-empty list it saves the sub menus, then in a background task maps
     * each subdomain to its URL or API, collects names, inserts unselected sub-role rows, prunes
     * and re-roles the table, and finally requests app data on the UI thread. A null or empty list
     * shows the error dialog.
     */
    private Observer<List<SubMenu>> subMenusObserver() {

        return subMenuList -> {

            if (subMenuList != null) {
                if (subMenuList.size() > 0) {

                    Log.e(TAG, "sub menu size : " + subMenuList.size());

                    // save sub menu data to shared prefs
                    SharedPreferencesHelper.setSubMenus("PREF_SUB_MENU", subMenuList);

                    AsyncTask.execute(() -> {

                        // selected sub menu list; currently unused
                        List<SubMenu> selectedSubMenuList = SharedPreferencesHelper.getSubMenus("PREF_TOOLS_SELECTED");
                        List<String> suggestedSubTemrLists = new ArrayList<>();

                        for (int i = 0; i < subMenuList.size(); i++) {

                            // storing api url to shared prefs, keyed by subdomain
                            String hashTermid = subMenuList.get(i).getSubdomain();
                            String api = subMenuList.get(i).getUrl_or_api();

                            // A subdomain of "no" stores no preference here, while the name is
                            // still collected and the row still inserted.
                            if (!hashTermid.equals("no")) {
                                SharedPreferencesHelper.putString(hashTermid, api);
                            }

                            // collect menu name to compare against the db later
                            menuNameLists.add(subMenuList.get(i).getSub_category_name());

                            Menu menu = new Menu();
                            menu.setSelected(false);
                            menu.setMenuName(subMenuList.get(i).getSub_category_name());
                            menu.setMenuRole("sub_menu");

                            myRoomDatabase.mMenuDAO().insert(menu);
                        }

                        // remove menus in db that are no longer in the fetched main/sub menu lists
                        checkingToRemoveMenu();


                        // The role passes run after pruning, so they only touch rows whose names
                        // are in the fetched lists; their order decides which update comes last
                        // for a shared name.
                        checkingMainMenuToSubMenuRole();

                        checkingSubMenuToMainMenuRole();


                        // Network work resumes on the UI thread only after all database changes
                        // above have finished in this task.
                        runOnUiThread(this::getAppDataAPI);
                    });

                } else {
                    showConnectionErrorAlertDialog("Empty sub menu");
                }
            } else {
                showConnectionErrorAlertDialog("Null sub menu");
            }
        };
    }

    /**
     * Resets a fixed set of preferences on every successful start, including text-size bounds of
     * 18 to 24 for descriptions and 23 to 31 for titles, before opening MainActivity.
     */
    private void navigateToMainActivity() {

        SharedPreferencesHelper.setBooleanPref("PREF_CHANGE_MODE_DAYNIGHT", false);

        SharedPreferencesHelper.setFloat("PREF_TEXT_SIZE_MIN_DESCRIPTION", 18.0f);
        SharedPreferencesHelper.setFloat("PREF_TEXT_SIZE_MAX_DESCRIPTION", 24.0f);
        SharedPreferencesHelper.setFloat("PREF_TEXT_SIZE_MIN_TITLE", 23.0f);
        SharedPreferencesHelper.setFloat("PREF_TEXT_SIZE_MAX_TITLE", 31.0f);

        SharedPreferencesHelper.setBooleanPref("PREF_MENU_ARRANGE_INDICATOR", false);
        SharedPreferencesHelper.setBooleanPref("PREF_REFRESH_GRID",false);
        SharedPreferencesHelper.setBooleanPref(SharedPreferencesHelper.PREF_SHOW_ONCE_CHILLIBOOMTV_ANIMATION, false);

        SharedPreferencesHelper.setBooleanPref("PREF_SUBSCRIPTION_STATUS", false);

        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK makes MainActivity the root of a fresh task, so back does not
        // return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Only one launch extra is forwarded: an articleAds parcel takes precedence, and the
        // in-app browser URL is checked only when that extra is absent; the URL is also set as the
        // intent's data.
        if(getIntent().hasExtra("articleAds")){
            ArticleAds articleAds = getIntent().getParcelableExtra("articleAds");
            if(articleAds!=null) {
                intent.putExtra("articleAds", articleAds);
            }
        }else if(getIntent().hasExtra("url-open-in-app-browser")){
            String url = getIntent().getStringExtra("url-open-in-app-browser");
            if(url!=null) {
                intent.putExtra("url-open-in-app-browser", url);
                intent.setData(Uri.parse(url));
            }
        }
        startActivity(intent);
        finish();
    }

    /**
     * The passed message only reaches the log; the user always sees the same fixed title and text.
     * The dialog cannot be cancelled, so its one button, which finishes the activity, is the only
     * way out, and storing it in alertDialog stops onResume from sending calls again.
     */
    private void showConnectionErrorAlertDialog(String errorMessage) {

        Log.e(TAG, "ERROR " + errorMessage);

        if (!isFinishing()) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog_Rounded);
            builder.setTitle("不好意思");
            builder.setMessage("无法连接到服务中心，请稍后再尝试。");
            builder.setNegativeButton("我知道了", (dialog, which) -> {

                dialog.dismiss();
                finish();
            });
            builder.setIcon(R.drawable.ic_alert);
            builder.setCancelable(false);

            alertDialog = builder.create();
            if (!isFinishing()) {
                alertDialog.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A startup step that onPause cancelled is sent again, so startup goes on; after a failure
        // the error dialog stays instead.
        if (alertDialog == null) {
            // The TV menu call is checked first because it is only issued after app data has been
            // stored, so resending it alone resumes the chain.
            if (mCallCPTVMenuRetrofit != null && mCallCPTVMenuRetrofit.isCanceled()) {
                getCPTVMenu();
            } else if (mCallRetrofit != null && mCallRetrofit.isCanceled()
                    && mCallRetrofit.request().url().encodedPath().endsWith("m_cp_app_data")) {
                // The path test picks out the app-data request, since mCallRetrofit may instead
                // hold the live-indicator call, which is not sent again.
                getAppDataAPI();
            }
        }
    }

    /**
     * Removes any pending dot runnable and dismisses a showing dialog before the activity goes
     * away, since a dialog still showing when its activity is destroyed leaks its window.
     */
    @Override
    protected void onDestroy() {

        if (dotHandler != null && dotRunnable != null) {
            dotHandler.removeCallbacks(dotRunnable);
        }

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // Only the shared string call and the TV menu call are cancelled here; onResume sends the
        // app data and TV menu calls again. Both failure callbacks check isCanceled, so leaving the
        // screen does not raise the connection error dialog; the live video call is not cancelled
        // and finishes on its own.
        if (mCallRetrofit != null && mCallRetrofit.isExecuted()) {
            // isExecuted is true once enqueue has been called, so a call that was never started is
            // left alone.
            mCallRetrofit.cancel();
        }

        if (mCallCPTVMenuRetrofit != null && mCallCPTVMenuRetrofit.isExecuted()) {
            mCallCPTVMenuRetrofit.cancel();
        }

        super.onPause();
    }

}
