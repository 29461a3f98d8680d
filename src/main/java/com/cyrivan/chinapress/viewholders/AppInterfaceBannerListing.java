/*
 * A JavaScript bridge for a banner WebView: the page calls the @JavascriptInterface methods with
 * strings, and each method parses its string and either sets LiveData on the MainActivityViewModel
 * or posts an EventBus event. sendMessage resizes the WebView to a height the page reports. It
 * allows one reload when the reported height is small, and that reload count is instance state
 * kept across calls. Android calls these methods on a WebView background thread, which is why view
 * changes go through webView.post.
 */
package com.cyrivan.chinapress.viewholders;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.eventbus.BottomTabNavigationEvent;
import com.cyrivan.chinapress.eventbus.MainCategoryNavigationEvent;
import com.cyrivan.chinapress.eventbus.SubCategoryNavigationEvent;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.viewmodels.MainActivityViewModel;

import java.net.MalformedURLException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInterfaceBannerListing {

    private static final String TAG = "AppInterfaceBannerListing";

    private Context context;
    private WebView webView;
    private MainActivityViewModel mainActivityViewModel;
    /**
     * Counts reloads triggered by sendMessage. Once it reaches 1, small heights are applied
     * instead of reloading, and nothing here resets it.
     */
    private int bannerReloadCount = 0;

    public AppInterfaceBannerListing(Context context, WebView webView ,
                                     MainActivityViewModel mainActivityViewModel){
        super();
        this.context = context;
        this.webView = webView;
        this.mainActivityViewModel = mainActivityViewModel;
    }

    /**
     * Expects JSON with is_mobile_article and web_url, and for mobile articles also news_id,
     * short_link and post_title. A missing key, or a failure while building the API value, is
     * printed and the call ends without touching the view model.
     */
    @JavascriptInterface
    public void actionAdvertorial(String value) {
        if (value == null) return;

        try {
            JSONObject obj = new JSONObject(value);

            Log.e(TAG,"actionCategoryNavigation :: "+ obj.toString());

            // Only the text "true", in any case, takes the internal path. Any other value, such as
            // "false" or "1", sends web_url to the external-banner LiveData.
            if(obj.getString("is_mobile_article").equalsIgnoreCase("true")){
                ArticleAds articleAds = new ArticleAds();
                articleAds.setID(obj.getString("news_id"));
                String webUrl = obj.getString("web_url");
                articleAds.setWebview_url(webUrl);
                articleAds.setShort_url(obj.getString("short_link"));
                articleAds.setPost_title(obj.getString("post_title"));

                articleAds.setDreamFactory_api(FunctionHelper.getDFAPI(webUrl));
                mainActivityViewModel.setInternalAdvertorialBannerLiveData(articleAds);
            }else{
                String webUrl = obj.getString("web_url");
                mainActivityViewModel.setExternalAdvertorialBannerLiveData(webUrl);
            }
        } catch (JSONException | NumberFormatException | MalformedURLException e) {
            e.printStackTrace();
        }

    }
    /**
     * A non-null parent_category always posts a main-category event with 0. When child_category is
     * also present, a sub-category event follows, so a child link posts two events in that order.
     */
    @JavascriptInterface
    public void actionCategoryNavigation(String value) {
        if (value == null) return;

        try {
            JSONObject obj = new JSONObject(value);

            Log.e(TAG,"actionCategoryNavigation :: "+ obj.toString());

            if(!obj.isNull("parent_category")) {
                String catID = obj.getString("parent_category");
                EventBus.getDefault().post(new MainCategoryNavigationEvent(context, 0, catID));
            }

            if(!obj.isNull("parent_category") && !obj.isNull("child_category")) {
                String parentID = obj.getString("parent_category");
                String subCatID  = obj.getString("child_category");
                EventBus.getDefault().post(new SubCategoryNavigationEvent(context, parentID, subCatID));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Maps "0" to "4" onto the five bottom-navigation ids. Any other value still posts the event,
     * but with no id set on it.
     */
    @JavascriptInterface
    public void actionbottomtabnavigation(final String value) {
        if (value == null) return;
        BottomTabNavigationEvent event = new BottomTabNavigationEvent();
        if (value.equalsIgnoreCase("0")) {
            event.setBottomNavSelectedID(R.id.bottom_nav_main);
        } else if (value.equalsIgnoreCase("1")) {
            event.setBottomNavSelectedID(R.id.bottom_nav_video);
        } else if (value.equalsIgnoreCase("2")) {
            event.setBottomNavSelectedID(R.id.bottom_nav_classified);
        } else if (value.equalsIgnoreCase("3")) {
            event.setBottomNavSelectedID(R.id.bottom_nav_myprofile);
        } else if (value.equalsIgnoreCase("4")) {
            event.setBottomNavSelectedID(R.id.bottom_nav_more);
        }

        EventBus.getDefault().post(event);
    }

    @JavascriptInterface
    public void sendMessage(final String notify) {
        // The notify value is read as a height in dp. Null values and a missing WebView are
        // ignored.
        if (webView != null && notify != null) {
            Log.e(TAG, "WebView Listing Notify : " + notify);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                    try {
                        int height = Integer.parseInt(notify);

                        // Heights of 0 or less, or 30 and more, are applied at once, scaled by
                        // density: "50" at density 3 gives 150 px. Heights from 1 to 29 trigger
                        // one reload first: the first "20" reloads and sets the count to 1, and
                        // the next "20" is applied as 60 px.
                        if (height <= 0 || height >= 30 || bannerReloadCount >= 1) {
                            layoutParams.height = (int) (height * context.getResources().getDisplayMetrics().density);
                            webView.setLayoutParams(layoutParams);
                        } else {
                            webView.reload();
                            bannerReloadCount ++;
                        }

                    } catch (NumberFormatException e) {
                        // Text that is not a number collapses the banner to zero height.
                        layoutParams.height = 0;
                        webView.setLayoutParams(layoutParams);
                    }
                }
            });
        }

    }

    @JavascriptInterface
    public void soccerClickAction() {
        // These two methods only ever set their flags to true. Clearing them is left to the view
        // model's observers.
        mainActivityViewModel.setIsSoccerClickActionLiveData(true);
    }

    @JavascriptInterface
    public void stockClickAction() {
        mainActivityViewModel.setIsStockClickActionLiveData(true);
    }
}
