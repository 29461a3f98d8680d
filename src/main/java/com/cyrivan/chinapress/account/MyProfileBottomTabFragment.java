/*
 * Hosts the membership site's login and profile pages in a WebView inside a bottom tab, and turns
 * signals from those pages into app state. Page scripts call bridge objects registered in
 * onViewCreated. These push strings into JavaScriptInterfaceViewModel LiveData, and
 * subscribeObserver watches that data to write shared preferences, set the logged-in flag on
 * MainActivityViewModel and tint the status bar. A custom WebViewClient filters navigation:
 * membership, classified and payment pages stay in the WebView, category links become EventBus
 * navigation, and other site links are converted by an API call into native article screens.
 * MyWebChromeClient shows page popups, full-screen video and file choosers, and file results
 * return through onActivityResult.
 */
package com.cyrivan.chinapress.account;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.account.mailbox.MailBoxActivity;
import com.cyrivan.chinapress.enums.AppDataKey;
import com.cyrivan.chinapress.eventbus.BottomTabNavigationEvent;
import com.cyrivan.chinapress.eventbus.MainCategoryNavigationEvent;
import com.cyrivan.chinapress.interfaces.AppLogoutInterface;
import com.cyrivan.chinapress.interfaces.InAppInterface;
import com.cyrivan.chinapress.interfaces.MyLoginJavaScriptInterface;
import com.cyrivan.chinapress.interfaces.UnsubscribeInterface;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.LinkArticle;
import com.cyrivan.chinapress.models.LinkConverter;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.ui.activity.NewsWebViewActivity;
import com.cyrivan.chinapress.ui.activity.SubscriptionsActivity;
import com.cyrivan.chinapress.ui.activity.WebViewActivity;
import com.cyrivan.chinapress.utils.Constants;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.MyWebClient;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.JavaScriptInterfaceViewModel;
import com.cyrivan.chinapress.viewmodels.MainActivityViewModel;
import com.cyrivan.chinapress.viewmodels.ViewModelFactory;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileBottomTabFragment extends Fragment {

    private static final String TAG = "MyProfileBottomTabFragment";
    /**
     * The main WebView, created in onViewCreated; reloadWebView, onResume and the logout observer
     * all load into it, so they need the view to exist.
     */
    private WebView webView;
    private JavaScriptInterfaceViewModel javaScriptInterfaceViewModel;
    private MainActivityViewModel mainActivityViewModel;
    /**
     * Set in onAttach and used for every intent, dialog, toast and bridge object built here.
     */
    private Context context;
    /**
     * Taken from the "profile_url" argument; opened only when the user is already logged in, 500
     * ms after the profile page starts loading.
     */
    private String intentURL = null;
    /**
     * Loading dialog shown when the view is created; dismissed once content renders, when a page
     * finishes, or in onStop.
     */
    private Dialog dialog = null;
    /**
     * The most recently created popup WebView; each onCreateWindow overwrites it, and the chrome
     * client's map keeps every open popup with its dialog.
     */
    private WebView childWebView = null;
    private boolean backToInbox = false;

    /**
     * Pending file-chooser callback; at most one is held, and it is answered and cleared in
     * onActivityResult or when a new chooser replaces it.
     */
    private ValueCallback<Uri[]> uploadMessage;

    /**
     * Sends {"url": url} to the link-converter API. If the response succeeds and its status is
     * true, the returned article is opened natively in NewsWebViewActivity. Every other outcome
     * opens the raw url in WebViewActivity: an HTTP error, a null body, status false or a network
     * failure.
     */
    private void createArticleLink(String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiService.getInstance().getRestApi().getLinkConverter(jsonObject.toString()).enqueue(new Callback<LinkConverter>() {
            @Override
            public void onResponse(Call<LinkConverter> call, Response<LinkConverter> response) {
                // The callback can arrive after the fragment has left its activity, and
                // startActivity throws when the fragment is not attached.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    Intent intent = new Intent(context, NewsWebViewActivity.class);
                    LinkConverter linkConverter = response.body();
                    if (linkConverter != null && linkConverter.getStatus()) {
                        if (linkConverter.getStatus()) {
                            LinkArticle linkArticle = linkConverter.getArticle();

                            // Copies the converted article into ArticleAds, which goes out as the
                            // "articleAds" extra; the web URL comes from the article's mobile_url
                            // and the short URL from the converter's "to" value.
                            ArticleAds articleAds = new ArticleAds();
                            articleAds.setID(linkArticle.getID());
                            articleAds.setPost_date(linkArticle.getPost_date());
                            articleAds.setPost_title(linkArticle.getPost_title());
                            articleAds.setPost_type(linkArticle.getPost_type());
                            articleAds.setWebview_url(linkArticle.getMobile_url());
                            articleAds.setShort_url(linkConverter.getTo());

                            intent.putExtra("articleAds", articleAds);
                            startActivity(intent);
                        }
                    } else {
                        // Reached when the body is null or its status is false.
                        Intent webViewIntent = new Intent(context, WebViewActivity.class);
                        webViewIntent.putExtra("web_url", url);
                        startActivity(webViewIntent);
                    }

                } else {
                    // Reached for a non-2xx HTTP response.
                    Intent webViewIntent = new Intent(context, WebViewActivity.class);
                    webViewIntent.putExtra("web_url", url);
                    startActivity(webViewIntent);
                }
            }

            @Override
            public void onFailure(Call<LinkConverter> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                // A network or parsing failure still opens the link, only without the native
                // article screen.
                Intent webViewIntent = new Intent(context, WebViewActivity.class);
                webViewIntent.putExtra("web_url", url);
                startActivity(webViewIntent);
            }
        });
    }

    /**
     * Creates the fragment with no arguments, so intentURL stays null and no deep link is opened.
     */
    public static MyProfileBottomTabFragment newInstance() {
        return new MyProfileBottomTabFragment();
    }

    /**
     * True only for an http or https URL whose host exactly equals the membership host,
     * case-insensitively. For example, an uppercase HTTPS URL to that host with any path matches.
     * A subdomain, another host, or a string with no scheme (for which getScheme returns null)
     * does not match.
     */
    private static boolean isMembershipUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return scheme != null && host != null
                && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                && "membership.newsportal.example".equalsIgnoreCase(host);
    }

    /**
     * Builds the subscriptions bottom sheet shown when the page signals an unsubscribe. Its manage
     * button opens the store's subscription-management page and closes the sheet.
     */
    private void showBottomSheetDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);;
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_subscriptions);
        LinearLayout manage_subscription_ll = bottomSheetDialog.findViewById(R.id.ll_manage_subscriptions);
        MaterialButton manage_subscription_btn = bottomSheetDialog.findViewById(R.id.bottom_dialog_btn);
        MaterialButton restore_purchase_btn = bottomSheetDialog.findViewById(R.id.bottom_dialog_restore_btn);
        manage_subscription_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
                startActivity(intent);
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Registers every LiveData observer against the view's lifecycle, so they stop when the view
     * is destroyed and are added again for each new view. getViewLifecycleOwner throws before the
     * view exists, which is why this runs at the end of onViewCreated.
     */
    private void subscribeObserver() {
        javaScriptInterfaceViewModel.getLogged_in_live_data().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String logged_in) {
                if (logged_in != null) {
                    Log.e(TAG, "getLogged_in_live_data : " + logged_in);
                    // Only "Y", in any case, counts as logged in. Any other non-null value is
                    // handled as a logout and clears the token, plan, subscription ID and user ID,
                    // but not the stored name, email or phone.
                    if (logged_in.equalsIgnoreCase("Y")) {
                        mainActivityViewModel.setIsLoggedInLiveData(true);
                        SharedPreferencesHelper.setBooleanPref("PREF_LOGGED_IN", true);
                        SharedPreferencesHelper.setBooleanPref("PREF_RELOAD_ECLASSIFIED_BOOL", true);
                        if (getActivity() != null && getActivity().getWindow() != null) {
                            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            // Logged-in state uses the primary colour for the status bar and
                            // logged-out state uses white, matching onViewCreated and
                            // reloadWebView.
                            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                        }
                    } else {
                        mainActivityViewModel.setIsLoggedInLiveData(false);
                        SharedPreferencesHelper.setBooleanPref("PREF_LOGGED_IN", false);
                        SharedPreferencesHelper.putString("PREF_USER_TOKEN", null);
                        SharedPreferencesHelper.putString("PREF_MEMBERSHIP_PLAN", null);
                        SharedPreferencesHelper.putString("PREF_SUBSCRIPTIONS_ID", null);
                        SharedPreferencesHelper.putString("PREF_USER_ID", null);
                        if (getActivity() != null && getActivity().getWindow() != null) {
                            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white));
                        }
                    }
                    // Set after both branches, so every login-state change flags the classified
                    // section for reload.
                    SharedPreferencesHelper.setBooleanPref("PREF_RELOAD_ECLASSIFIED_BOOL", true);
                }
            }
        });

        javaScriptInterfaceViewModel.getLogout_live_data().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String islogout) {
                // Only the string "true", in any case, triggers logout. Unlike the logged-in
                // observer, this one also sends the main WebView back to the login page, whose
                // return target is the profile.
                if (islogout != null && islogout.equalsIgnoreCase("true")) {
                    mainActivityViewModel.setIsLoggedInLiveData(false);
                    if (getActivity() != null && getActivity().getWindow() != null) {
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white));
                    }
                    SharedPreferencesHelper.setBooleanPref("PREF_LOGGED_IN", false);
                    SharedPreferencesHelper.putString("PREF_USER_TOKEN", null);
                    SharedPreferencesHelper.putString("PREF_MEMBERSHIP_PLAN", null);
                    SharedPreferencesHelper.putString("PREF_SUBSCRIPTIONS_ID", null);
                    SharedPreferencesHelper.putString("PREF_USER_ID", null);
                    webView.loadUrl("https://membership.newsportal.example/login?source_url=https%3A%2F%2Fmembership.newsportal.example%2Fprofile&device=Android&require_payment=false");
                }
            }
        });

        javaScriptInterfaceViewModel.getLoginUserIDLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String id) {

                if (id != null) {
                    Log.e(TAG, "getLoginUserIDLiveData : " + id);
                    SharedPreferencesHelper.putString("PREF_USER_ID", id);

                }
            }
        });

        // Stores the subscription ID and then opens SubscriptionsActivity, tagging the start with
        // the "from_profile_fragment" path extra.
        javaScriptInterfaceViewModel.getSubscriptionID().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String id) {

                if (id != null) {
                    Log.e(TAG, "getSubscriptionID : " + id);
                    SharedPreferencesHelper.putString("PREF_SUBSCRIPTIONS_ID", id);

                    Intent intent = new Intent(context, SubscriptionsActivity.class);
                    intent.putExtra("path", "from_profile_fragment");
                    startActivity(intent);
                }
            }
        });


        javaScriptInterfaceViewModel.getLoginTokenLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String token) {
                if (token != null) {
                    // Logs only that a token arrived, never its value, unlike the other observers
                    // here.
                    Log.e(TAG, "getLoginTokenLiveData : received");
                    SharedPreferencesHelper.putString("PREF_USER_TOKEN", token);
                }
            }
        });

        // The name, plan, email and phone observers each store a non-null value under their own
        // preference key and ignore null.
        javaScriptInterfaceViewModel.getLoginUserName().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String UserName) {
                if (UserName != null) {
                    Log.e(TAG, "getLoginUserName : " + UserName);
                    SharedPreferencesHelper.putString("PREF_USER_NAME", UserName);
                }
            }
        });

        javaScriptInterfaceViewModel.getMembershipPlan().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String membership_plan) {
                if (membership_plan != null) {
                    Log.e(TAG, "getMembershipPlan : " + membership_plan);
                    // Set PREF_MEMBERSHIP_PLAN to Shared Preference
                    SharedPreferencesHelper.putString("PREF_MEMBERSHIP_PLAN", membership_plan);
                }
            }
        });

        javaScriptInterfaceViewModel.getMemberEmail().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String email) {
                if (email != null) {
                    Log.e(TAG, "getMemberEmail : " + email);
                    // Set PREF_MEMBERSHIP_EMAIL to Shared Preference
                    SharedPreferencesHelper.putString("PREF_MEMBERSHIP_EMAIL", email);
                }
            }
        });

        javaScriptInterfaceViewModel.getMemberPhone().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String phone) {
                if (phone != null) {
                    Log.e(TAG, "getMemberPhone : " + phone);
                    // Set PREF_MEMBERSHIP_PHONE to Shared Preference
                    SharedPreferencesHelper.putString("PREF_MEMBERSHIP_PHONE", phone);
                }
            }
        });

        javaScriptInterfaceViewModel.getUnsubscribe_live_data().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String unsubscribe) {
                // The value's content is ignored; any non-null string opens the sheet.
                if (unsubscribe != null) {
                    showBottomSheetDialog();
                }
            }
        });


    }

    /**
     * Exposed to page scripts through the "MailBox" bridge, because onViewCreated registers this
     * fragment as a JavaScript interface. Does nothing if no context has been attached.
     */
    @JavascriptInterface
    public void goToMailList() {
        if (context != null) {
            Intent intent = new Intent(context, MailBoxActivity.class);
            intent.putExtra("mail_url", Constants.MAILBOX_URL);
            startActivity(intent);
        }
    }

    /**
     * Despite its name, this also navigates. When the WebView has history it steps back and
     * returns true, meaning the back press was used; otherwise it returns false and leaves the
     * press to the caller.
     */
    public boolean isCanGoBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 100 matches the startActivityForResult call in onShowFileChooser.
        if (requestCode == 100) {
            if (uploadMessage == null) {
                return;
            }
            // parseResult turns the chooser result into URIs and gives null on cancel. Clearing
            // the field afterwards stops the next chooser from answering an old callback.
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            uploadMessage = null;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Obtained through the app's ViewModelFactory with this fragment as the owner.
        mainActivityViewModel = new ViewModelProvider(this, ViewModelFactory.getInstance(requireActivity().getApplication())).get(MainActivityViewModel.class);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before onViewCreated hands it to the bridge objects;
        // the bridges and the observers share this one instance.
        javaScriptInterfaceViewModel = new ViewModelProvider(this).get(JavaScriptInterfaceViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            intentURL = getArguments().getString("profile_url");
        }
        View rootView = inflater.inflate(R.layout.fragment_myprofile_bottom_tab, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Each preference flag is read once, reset to false and then acted on, so each time it is
        // set it causes one reload. If both flags are set, the profile URL is loaded last and
        // wins.
        super.onResume();
        Log.e("MyLoginJava", "Status of subscriptions : " + SharedPreferencesHelper.getBooleanPref("PREF_SUBSCRIPTION_STATUS"));
        if (SharedPreferencesHelper.getBooleanPref("PREF_RELOAD_MY_PROFILE_BOOL")) {
            SharedPreferencesHelper.setBooleanPref("PREF_RELOAD_MY_PROFILE_BOOL", false);
            reloadWebView();
        }
        if (SharedPreferencesHelper.getBooleanPref("PREF_SUBSCRIPTION_STATUS")) {
            SharedPreferencesHelper.setBooleanPref("PREF_SUBSCRIPTION_STATUS", false);
            webView.loadUrl("https://membership.newsportal.example/profile?device=Android");

        }


    }

    @Override
    public void onStop() {
        // Dismissing here keeps the loading dialog from staying on screen while the fragment is
        // stopped; it is shown again only when a new view is created.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dialog = new Dialog(context, R.style.MyAdsProgressDialogTheme);
        dialog.setContentView(R.layout.custom_lottie_loading_dialog);

        if (dialog != null && isAdded()) {
            dialog.show();
        }
        webView = view.findViewById(R.id.login_register_webview);
        // Third-party cookie acceptance is set per WebView; it is enabled here and again for each
        // popup WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webViewSettings = webView.getSettings();
        // Replaces the default WebView user agent with a fixed mobile-browser string for every
        // request from this WebView.
        webViewSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.66 Mobile Safari/537.36");
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setAllowFileAccess(false);
        // With multiple windows supported, window.open and target=_blank links go to
        // onCreateWindow instead of loading in this WebView.
        webViewSettings.setSupportMultipleWindows(true);
        // Kept in a local so the WebViewClient below can tell it whether the current page belongs
        // to the site.
        MyLoginJavaScriptInterface loginInterface = new MyLoginJavaScriptInterface(context, javaScriptInterfaceViewModel);
        // These names are the globals page scripts call. Each bridge shares the view model, so its
        // calls appear as LiveData updates for subscribeObserver. Only @JavascriptInterface
        // methods of this fragment (goToMailList) are reachable through "MailBox".
        webView.addJavascriptInterface(loginInterface, "AppInterface");
        webView.addJavascriptInterface(new InAppInterface(context, javaScriptInterfaceViewModel), "InAppPurchase");
        webView.addJavascriptInterface(new AppLogoutInterface(context, javaScriptInterfaceViewModel), "AppLogout");
        webView.addJavascriptInterface(new UnsubscribeInterface(context, javaScriptInterfaceViewModel), "UnsubscribePackage");
        webView.addJavascriptInterface(this, "MailBox");
        MyWebChromeClient webChromeClient = new MyWebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new MyWebClient(context) {
            // A payment gateway's page may show here; only the site's own pages log in.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                String host = url != null ? Uri.parse(url).getHost() : null;
                // Matches the bare site host or any subdomain of it. Requiring the leading dot
                // rejects a host such as "notnewsportal.example". Locale.US keeps the lowercase
                // conversion independent of the device language, and a null URL or host gives
                // false.
                loginInterface.setOwnPage(host != null && (host.equalsIgnoreCase("newsportal.example") || host.toLowerCase(Locale.US).endsWith(".newsportal.example")));
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Dismisses as soon as anything has rendered, rather than waiting for
                // onPageFinished.
                if (view.getContentHeight() > 0 && dialog != null && isAdded()) {
                    dialog.dismiss();
                }
                view.clearHistory();
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                // Clearing history here and in onLoadResource keeps the back list from building
                // up, which limits how far isCanGoBack can step back.
                view.clearHistory();
                if (dialog != null && isAdded()) {
                    dialog.dismiss();
                }
                super.onPageFinished(view, url);
            }

            // The checks run in order and the first match wins. Offline, classified-service, SSO
            // or membership, and payment URLs defer to MyWebClient. Any link from a page already
            // on a payment gateway stays in this WebView (false). Other site links are handled
            // natively and return true. Everything else defers to MyWebClient.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, " url webviewclient : " + url);
                if (!FunctionHelper.hasNetworkConnection(context)) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.startsWith(SharedPreferencesHelper.getString(AppDataKey.ECLASSIFIED_URL_PREFIX.toString()))
                        || url.startsWith(SharedPreferencesHelper.getString(AppDataKey.URL_ECLASSIFIED_SERVICES.toString()))) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.contains("sso.newsportal.example") || url.contains("membership.newsportal.example")) {
                    Log.e(TAG, "SSO Fall here : " + url);
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.contains("betterpay.me") || url.contains("ap-gateway")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (webView.getUrl() != null && (webView.getUrl().contains("betterpay.me") || webView.getUrl().contains("ap-gateway"))) {
                    return false;
                } else if ((url.startsWith("http") || url.startsWith("https")) && url.contains("newsportal.example")) {
                    // Example: ".../category/world" splits on "/" into "https:", "", the host,
                    // "category" and "world", so the length is 5 and str[4] is "world". Index 4 is
                    // always the second path segment, and "category" may appear anywhere in the
                    // URL.
                    if (url.contains("category") && url.split("/").length > 4) {
                        Log.e(TAG, "IS HERE url webview");
                        String[] str = url.split("/");
                        String uri = str[4];

                        try {
                            String decoded = URLDecoder.decode(uri, "UTF-8");
                            BottomTabNavigationEvent mainCategoryNavigationEvent = new BottomTabNavigationEvent();
                            mainCategoryNavigationEvent.setBottomNavSelectedID(R.id.bottom_nav_main);
                            // This runs on the main thread, so the Handler posts the tab-switch
                            // event on a later loop pass, while the category event just below is
                            // posted at once.
                            new Handler().post(() -> EventBus.getDefault().post(mainCategoryNavigationEvent));
                            EventBus.getDefault().post(new MainCategoryNavigationEvent(context, 0, decoded));

                        } catch (UnsupportedEncodingException e) {
                            FunctionHelper.loadCustomChromeTab(context, url);
                        }
                    } else {
                        // Any other site link becomes a native article screen, or falls back to a
                        // web screen, through the converter API.
                        createArticleLink(url);
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // True tells the WebView not to load the link itself, since it was handed
                // elsewhere.
                return true;
            }
        });
        // Chooses the start page from the stored login flag; only the logged-in path opens
        // intentURL.
        if (SharedPreferencesHelper.getBooleanPref("PREF_LOGGED_IN")) {
            webView.loadUrl("https://membership.newsportal.example/profile?device=Android");
            if (getActivity() != null && getActivity().getWindow() != null) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            }
            if (intentURL != null) {
                // Runs 500 ms after the profile load has started. A membership URL then replaces
                // the profile in the WebView; any other link is converted into an article screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isMembershipUrl(intentURL)) {
                            webView.loadUrl(intentURL);
                        } else {
                            createArticleLink(intentURL);
                        }
                    }
                }, 500);
            }
        } else {
            // Opens the login page with the URL-encoded profile page as its source_url return
            // target and require_payment=false.
            webView.loadUrl("https://membership.newsportal.example/login?source_url=https%3A%2F%2Fmembership.newsportal.example%2Fprofile&device=Android&require_payment=false");
            if (getActivity() != null && getActivity().getWindow() != null) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            }
        }
        // Called last because the logout observer loads into webView, which must already be set
        // up.
        subscribeObserver();
    }

    /**
     * Repeats the start-page choice from onViewCreated without the deep link; it needs the view to
     * exist because webView is set only in onViewCreated.
     */
    public void reloadWebView() {
        if (SharedPreferencesHelper.getBooleanPref("PREF_LOGGED_IN")) {
            webView.loadUrl("https://membership.newsportal.example/profile?device=Android");
            if (getActivity() != null && getActivity().getWindow() != null) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            }
        } else {
            webView.loadUrl("https://membership.newsportal.example/login?source_url=https%3A%2F%2Fmembership.newsportal.example%2Fprofile&device=Android&require_payment=false");
            if (getActivity() != null && getActivity().getWindow() != null) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * One instance serves the main WebView and every popup, since each popup sets this same object
     * as its chrome client. It reads and writes the fragment's context, childWebView and
     * uploadMessage.
     */
    class MyWebChromeClient extends WebChromeClient {

        /**
         * The dialog holding the current full-screen video view; onHideCustomView dismisses it.
         */
        private Dialog dialog_video_player;
        /**
         * The most recent popup dialog; the map below tracks every open one.
         */
        private Dialog dialog_child_window;
        // Each popup's dialog is kept against its WebView, so closing a nested popup dismisses its own.
        private final Map<WebView, Dialog> child_window_dialogs = new HashMap<>();

        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            // A new ARGB_8888 bitmap starts fully transparent, so this 10×10 image replaces the
            // default poster shown before a video plays.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }

        @Override
        public void onCloseWindow(WebView window) {
            // The main WebView is never put in the map, so closing it finds no dialog. Only popups
            // are destroyed, and destruction is posted so it runs after this callback and the
            // super call return.
            Dialog popup = child_window_dialogs.remove(window);
            if (popup != null) {
                popup.dismiss();
            }
            if (window != webView) {
                new Handler().post(window::destroy);
            }
            super.onCloseWindow(window);
        }

        /**
         * Builds a fresh WebView for each popup request and shows it in a full-screen dialog. The
         * popup gets none of the main WebView's JavaScript bridges or user-agent override. It is
         * handed back through WebViewTransport, and the transport must be set before sendToTarget;
         * returning true reports that a window was created.
         */
        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            childWebView = new WebView(context);
            childWebView.getSettings().setJavaScriptEnabled(true);
            childWebView.getSettings().setDomStorageEnabled(true);
            childWebView.getSettings().setSupportMultipleWindows(true);
            childWebView.setVerticalScrollBarEnabled(false);
            childWebView.setHorizontalScrollBarEnabled(false);
            childWebView.setWebChromeClient(this);
            childWebView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            CookieManager.getInstance().setAcceptThirdPartyCookies(childWebView, true);
            childWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.e(TAG, "override url " + url);
                    if (!FunctionHelper.hasNetworkConnection(context)) {
                        Toast.makeText(context, "网络连接问题", Toast.LENGTH_LONG).show();
                        return true;
                    }
                    if (url != null) {
                        if (url.contains("facebook") || url.contains("service.weibo.com/share/share.php") ||
                                url.contains("twitter.com/intent/tweet") || url.contains("api.whatsapp.com/send")) {
                            try {
                                view.getContext().startActivity(
                                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, "应用程序未安装", Toast.LENGTH_SHORT).show();
                                FunctionHelper.loadCustomChromeTab(context, url);
                            }
                        } else if ((url.startsWith("http") || url.startsWith("https")) && url.contains("newsportal.example")) {
                            if (url.contains("category") && url.split("/").length > 4) {
                                Log.e(TAG, "IS HERE");
                                String[] str = url.split("/");
                                String uri = str[4];

                                try {
                                    String decoded = URLDecoder.decode(uri, "UTF-8");
                                    BottomTabNavigationEvent mainCategoryNavigationEvent = new BottomTabNavigationEvent();
                                    mainCategoryNavigationEvent.setBottomNavSelectedID(R.id.bottom_nav_main);
                                    new Handler().post(() -> EventBus.getDefault().post(mainCategoryNavigationEvent));
                                    EventBus.getDefault().post(new MainCategoryNavigationEvent(context, 0, decoded));
                                } catch (UnsupportedEncodingException e) {
                                    FunctionHelper.loadCustomChromeTab(context, url);
                                }
                            } else {
                                Log.e(TAG, "IS HERE 2");
                                createArticleLink(url);
                            }
                            onCloseWindow(view);
                        } else if (url.startsWith("http") || url.startsWith("https")) {
                            FunctionHelper.loadCustomChromeTab(context, url);
                            onCloseWindow(view);
                        } else {
                            Toast.makeText(context, "网络连接问题", Toast.LENGTH_LONG).show();
                            return true;
                        }

                    } else {
                        Toast.makeText(context, "网络连接问题", Toast.LENGTH_LONG).show();
                        return true;
                    }
                    return true;
                }
            });
            // The popup fills the screen in a black full-screen theme, and its WebView is the
            // dialog's only content.
            dialog_child_window = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog_child_window.setContentView(childWebView);
            child_window_dialogs.put(childWebView, dialog_child_window);
            dialog_child_window.show();

            // resultMsg.obj carries the transport the opener waits on; sending the message
            // completes the window.open call.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(childWebView);
            resultMsg.sendToTarget();

            return true;
        }

        @Override
        public void onHideCustomView() {
            if (dialog_video_player != null) {
                dialog_video_player.dismiss();
            }
            super.onHideCustomView();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Places the WebView's full-screen video view in its own match-parent dialog with a
            // transparent window background.
            dialog_video_player = new Dialog(view.getContext(), R.style.VideoFullScreenDialogStyle);
            dialog_video_player.setContentView(view);
            Window window = dialog_video_player.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog_video_player.show();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            // The WebView expects every chooser callback to be answered, and an unanswered one
            // blocks later choosers, so any earlier callback gets null (a cancel) before it is
            // replaced.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            uploadMessage = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                // Uses the fragment's startActivityForResult with code 100, so the result returns
                // to onActivityResult above.
                startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException e) {
                // With no app to pick files, the callback is dropped and false tells the WebView
                // the chooser was not shown.
                uploadMessage = null;
                return false;
            }
            return true;
        }
    }
}
