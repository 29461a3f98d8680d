/*
 * Bridges a login page's JavaScript to the app. The page sends login state, token and user details
 * through sendMessage, and the article it shows through articleurl, and both are handed to the
 * shared JavaScriptInterfaceViewModel. The web view's client must call setOwnPage as each page
 * starts, so that both bridge methods act only while the site's own page is shown. A page from
 * elsewhere can still call them, but they return without effect. Parsed values go straight to
 * view-model setters, so observers see each one as it arrives.
 */
package com.cyrivan.chinapress.interfaces;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.utils.AdManagerInterstitial;
import com.cyrivan.chinapress.viewmodels.JavaScriptInterfaceViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLoginJavaScriptInterface {
    private Context context;
    private static final String TAG = "MyLoginJavaScriptInterface";

    private JavaScriptInterfaceViewModel javaScriptInterfaceViewModel;

    /**
     * Whether the page now shown is the site's own; only such a page may change the login. The
     * first page is the one its screen loads.
     */
    private volatile boolean ownPage = true;


    /* Instantiate the interface and set the context */
    public MyLoginJavaScriptInterface(Context c,
                                      JavaScriptInterfaceViewModel javaScriptInterfaceViewModel) {
        this.context = c;
        this.javaScriptInterfaceViewModel = javaScriptInterfaceViewModel;
    }

    /** The web view's client tells, as each page starts, whether it is one of the site's own. */
    public void setOwnPage(boolean ownPage) {
        // Written from the web view client's callbacks while the bridge methods read it on
        // WebView's JavaScript thread; the field is volatile, so each new value is seen by the
        // next call.
        this.ownPage = ownPage;
    }

    @JavascriptInterface
    public void sendMessage(String message) {
        if (!ownPage) {
            return;
        }
        // The raw message may carry the login token, so its content is not logged
        Log.e(TAG, "AppInterface: message received");
        try {
            JSONObject jObject = new JSONObject(message);

            // Any logged_in value, whatever it is, triggers AdManagerInterstitial.clearInstant()
            // before the flag is passed on as a string.
            if (jObject.has("logged_in")) {
                AdManagerInterstitial.clearInstant();

                String logged_in = jObject.getString("logged_in");
                this.javaScriptInterfaceViewModel.setLogged_in_live_data(logged_in);

            }
            if (jObject.has("token")) {
                String token = jObject.getString("token");
                Log.e("MyProfile", "Login Javascript token received");
                this.javaScriptInterfaceViewModel.setLoginTokenLiveData(token);
            }
            if (jObject.has("user")) {
                String user = jObject.getString("user");
                JSONObject userObj = new JSONObject(user);

                // All five user fields are required: getString throws on the first one missing,
                // leaving the fields before it already set and the rest untouched.
                String id = userObj.getString("id");
                Log.e("AppInterface", "User ID :: " + id);
                this.javaScriptInterfaceViewModel.setLoginUserIDLiveData(id);

                String name = userObj.getString("name");
                Log.e("AppInterface", "Name :: " + name);
                this.javaScriptInterfaceViewModel.setLoginUserName(name);

                String membership_plan = userObj.getString("membership_plan");
                Log.e("AppInterface", "membership_plan :: " + membership_plan);
                this.javaScriptInterfaceViewModel.setMembershipPlan(membership_plan);

                String email = userObj.getString("email");
                Log.e("AppInterface", "email :: " + email);
                this.javaScriptInterfaceViewModel.setMemberEmail(email);

                String phone = userObj.getString("phone");
                Log.e("AppInterface", "phone :: " + phone);
                this.javaScriptInterfaceViewModel.setMemberPhone(phone);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns an article message into an ArticleAds and hands it to the view model. sharing_url,
     * post_title, post_date and post_cover_image are optional and default to empty strings.
     */
    @JavascriptInterface
    public void articleurl(String strfrommobile) {
        // A null argument, or one from another site's page, is ignored; without a post_id the
        // message is dropped entirely.
        if (strfrommobile != null && ownPage) {
            try {
                JSONObject jobj = new JSONObject(strfrommobile);

                if (jobj.has("post_id")) {
                    String post_id = jobj.getString("post_id");

                    String sharing_url = "";
                    if (jobj.has("sharing_url")) {
                        sharing_url = jobj.getString("sharing_url");
                    }

                    // Base URL is the scheme plus the host part of the sharing URL
                    String main = "";
                    String[] parts = sharing_url.split("//");
                    if (parts.length > 1) {
                        main = "https://" + parts[1].split("/")[0];
                    }

                    String main_article = main + "?p=" + post_id;
                    String webview_url = main + "/mobile-article/?articleid=" + post_id;

                    ArticleAds articleAds = new ArticleAds();

                    String post_title = "";
                    if (jobj.has("post_title")) {
                        post_title = jobj.getString("post_title");
                    }

                    String post_date = "";
                    if (jobj.has("post_date")) {
                        post_date = jobj.getString("post_date");
                    }

                    String post_cover_image = "";
                    if (jobj.has("post_cover_image")) {
                        post_cover_image = jobj.getString("post_cover_image");
                    }

                    articleAds.setID(post_id);
                    articleAds.setShort_url(main_article);
                    articleAds.setWebview_url(webview_url);
                    articleAds.setPost_title(post_title);
                    articleAds.setPost_date(post_date);
                    articleAds.setCover_image(post_cover_image);

                    this.javaScriptInterfaceViewModel.setArticleChange(articleAds);
                }
            } catch (JSONException jObject) {
                // A JSON error drops the whole article; nothing reaches the view model, because
                // setArticleChange is the last step.
                jObject.printStackTrace();
            }
        }
    }
}
