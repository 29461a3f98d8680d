/*
 * Hosts a classifieds site in a WebView inside a pull-to-refresh container, and turns any pop-up
 * window the page opens into a second WebView stacked over the main one in a FrameLayout. A
 * JavaScript bridge pushes login state, user id, token and name into a view model, and observers
 * copy them into shared preferences and the activity view model. Setup runs in order: onAttach and
 * onCreate build the view models and read the URL argument, then onViewCreated wires the views and
 * loads the page. isCanGoBack and the chrome client's window callbacks share childWebView and the
 * container's child count.
 */
package com.cyrivan.chinapress.ec;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyrivan.chinapress.interfaces.MyLoginJavaScriptInterface;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.MyWebChromeClient;
import com.cyrivan.chinapress.utils.MyWebClient;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.JavaScriptInterfaceViewModel;
import com.cyrivan.chinapress.viewmodels.MainActivityViewModel;
import com.cyrivan.chinapress.viewmodels.ViewModelFactory;

/**
 * Implements the refresh and scroll listeners itself, so the swipe gesture can be enabled only
 * while the page sits at the top.
 */
public class EClassifiedBottomTabFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, ViewTreeObserver.OnScrollChangedListener{

    private static final String TAG = EClassifiedBottomTabFragment.class.getSimpleName();

    /**
     * Set in onAttach and used for the dialog, the child WebView, the toasts and the bridge.
     */
    private Context mContext = null;
    /**
     * Read from the arguments in onCreate; it stays null when no arguments were set, and both
     * loadUrl calls pass it as is.
     */
    private String mEC_URL = null;
    private WebView webView = null;
    /**
     * Non-null while a window opened by the page is showing; isCanGoBack uses this to decide
     * whether the back press is consumed.
     */
    private WebView childWebView = null;
    private SwipeRefreshLayout swipe_eclassified_container = null;
    /**
     * Loading overlay shown in onViewCreated and dismissed on first content, on page finish or in
     * onStop.
     */
    private Dialog dialog = null;
    /**
     * A child count above 1 is taken to mean a pop-up view sits on top, so code in this class
     * removes only the last child.
     */
    private FrameLayout framelayout_container = null;

    private JavaScriptInterfaceViewModel javaScriptInterfaceViewModel;
    private MainActivityViewModel mainActivityViewModel;

    // upload image
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending file-chooser callback for request code 100; it must get exactly one onReceiveValue,
     * with null meaning cancelled.
     */
    private ValueCallback<Uri[]> uploadMessage;

    /**
     * Stores the URL under "ec_url" in the arguments bundle, the same key onCreate reads, so it
     * survives fragment recreation.
     */
    public static EClassifiedBottomTabFragment newInstance(String ec_url) {
        EClassifiedBottomTabFragment myFragment = new EClassifiedBottomTabFragment();

        Bundle args = new Bundle();
        args.putString("ec_url", ec_url);
        myFragment.setArguments(args);

        return myFragment;
    }

    /**
     * Uses getViewLifecycleOwner, so it must run after the view exists, as it does at the end of
     * onViewCreated; the observers stop with the view. Each observer ignores null values.
     */
    private void subscribeObserver() {
        javaScriptInterfaceViewModel.getLogged_in_live_data().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String logged_in) {
                if(logged_in != null) {
                    Log.e(TAG, "getLogged_in_live_data : "+ logged_in);
                    // "Y" in any letter case means logged in; any other non-null value, for
                    // example "N", means logged out.
                    if(logged_in.equalsIgnoreCase("Y")) {
                        SharedPreferencesHelper.setBooleanPref("PREF_LOGGED_IN", true);
                        mainActivityViewModel.setIsLoggedInLiveData(true);
                    } else {
                        SharedPreferencesHelper.setBooleanPref("PREF_LOGGED_IN", false);
                        mainActivityViewModel.setIsLoggedInLiveData(false);
                    }
                    // Set for either login state, so the profile screen is told to reload whenever
                    // the page reports a change.
                    SharedPreferencesHelper.setBooleanPref("PREF_RELOAD_MY_PROFILE_BOOL", true);
                }
            }
        });
        javaScriptInterfaceViewModel.getLoginUserIDLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String user_id) {
                if(user_id != null) {
                    Log.e(TAG, "getLoginUserIDLiveData : "+ user_id);
                    SharedPreferencesHelper.putString("PREF_USER_ID", user_id);
                }
            }
        });
        javaScriptInterfaceViewModel.getLoginTokenLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String login_token) {
                if(login_token != null) {
                    Log.e(TAG, "getLoginTokenLiveData : received");
                    SharedPreferencesHelper.putString("PREF_USER_TOKEN", login_token);
                }
            }
        });
        javaScriptInterfaceViewModel.getLoginUserName().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String user_name) {
                if(user_name != null) {
                    Log.e(TAG, "getLoginUserName : "+ user_name);
                    SharedPreferencesHelper.putString("PREF_USER_NAME", user_name);
                }
            }
        });
    }

    /**
     * Closes an open pop-up and returns true so the caller treats back as handled; returns false
     * when no pop-up is open. With two children in the container, the child at index 1 is removed
     * and the main view is shown again.
     */
    public boolean isCanGoBack() {
        if (childWebView != null) {
            if(framelayout_container.getChildCount() > 1) {
                framelayout_container.removeViewAt(framelayout_container.getChildCount() - 1);
            }
            // Blanks the child page before its reference is dropped, so the page's loading stops.
            childWebView.loadUrl("about:blank");
            childWebView = null;
            webView.setVisibility(View.VISIBLE);
            webView.requestFocus();
            return true;
        } else {
            return false;
        }
    }

    /**
     *For chooser image in webview
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On API 21 and up, parseResult turns the chooser result into a Uri array, or null when
        // cancelled; clearing the field lets the next chooser start fresh.
        if(Build.VERSION.SDK_INT>=21) {
            Uri[] results = null;
            if(requestCode==100){
                if(null==uploadMessage){
                    return;
                }
                results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                uploadMessage.onReceiveValue(results);
                uploadMessage=null;
            }
        } else {
            if(requestCode==1) {
                if(null==mUploadMessage) {
                    return;
                }
                // Passes null when the picker was cancelled or returned no intent.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;

        // ViewModelProvider(this) scopes this view model to the fragment, built through the shared
        // factory.
        mainActivityViewModel = new ViewModelProvider(this,
                ViewModelFactory.getInstance()).get(MainActivityViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEC_URL = getArguments().getString("ec_url");
        }
        // Created before the view exists, because onViewCreated hands it to the bridge and then
        // observes it.
        javaScriptInterfaceViewModel = new ViewModelProvider(this).get(JavaScriptInterfaceViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_classified_bottom_tab, container, false);
    }

    @Override
    public void onPause() {
        // Assumes onViewCreated already set webView.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // The flag is cleared before the reload, so one request causes exactly one reload.
        if (SharedPreferencesHelper.getBooleanPref("PREF_RELOAD_ECLASSIFIED_BOOL")) {
            SharedPreferencesHelper.setBooleanPref("PREF_RELOAD_ECLASSIFIED_BOOL", false);
            reloadWebView();
        }
    }

    @Override
    public void onScrollChanged() {
        // Refresh is allowed only at scrollY 0; at scrollY 120 it is disabled, so a downward swipe
        // scrolls the page instead of refreshing.
        if(webView.getScrollY() == 0) {
            swipe_eclassified_container.setEnabled(true);
        } else {
            swipe_eclassified_container.setEnabled(false);
        }
    }

    @Override
    public void onStop() {
        // The dialog belongs to the activity window, so it is closed when the fragment stops
        // rather than left showing.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        framelayout_container = view.findViewById(R.id.framelayout_container);
        swipe_eclassified_container = view.findViewById(R.id.swipe_eclassified_container);
        swipe_eclassified_container.setOnRefreshListener(this);
        swipe_eclassified_container.setColorSchemeColors(getResources().getIntArray(R.array.array_dot_active));

        // Shown before the first load; the isAdded check keeps it from showing on a detached
        // fragment.
        dialog = new Dialog(mContext, R.style.MyAdsProgressDialogTheme);
        dialog.setContentView(R.layout.custom_lottie_loading_dialog);
        if(dialog != null && isAdded()) {
            dialog.show();
        }

        webView = view.findViewById(R.id.webview_classified);
        if(webView != null) {
            webView.getViewTreeObserver().addOnScrollChangedListener(this);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Third-party cookies are enabled per WebView and only on API 21 and up.
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
            }
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

            WebSettings webSettings = webView.getSettings();
            webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.66 Mobile Safari/537.36");
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            // Needed so that a window.open call from the page reaches onCreateWindow below.
            webSettings.setSupportMultipleWindows(true);

            // The page calls this bridge as "AppInterface"; its callbacks feed the live data that
            // subscribeObserver watches.
            webView.addJavascriptInterface(new MyLoginJavaScriptInterface(mContext, javaScriptInterfaceViewModel), "AppInterface");
            webView.setWebChromeClient(new MyWebChromeClient(mContext) {

                @Override
                public void onCloseWindow(WebView window) {
                    // Removes the top child only when more than one is present, then shows the
                    // main view again; the URL router below also calls this to drop a pop-up.
                    if(framelayout_container.getChildCount() > 1) {
                        framelayout_container.removeViewAt(framelayout_container.getChildCount() - 1);
                    }
                    webView.setVisibility(View.VISIBLE);
                    webView.requestFocus();
                    super.onCloseWindow(window);
                }

                @Override
                public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                    // Builds the pop-up view and gives it this same chrome client, so nested
                    // pop-ups and closes go through these handlers.
                    childWebView = new WebView(mContext);
                    childWebView.getSettings().setJavaScriptEnabled(true);
                    childWebView.getSettings().setDomStorageEnabled(true);
                    childWebView.getSettings().setSupportMultipleWindows(true);
                    childWebView.setVerticalScrollBarEnabled(false);
                    childWebView.setHorizontalScrollBarEnabled(false);
                    childWebView.setWebChromeClient(this);
                    childWebView.setLayoutParams(new RelativeLayout.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        CookieManager.getInstance().setAcceptThirdPartyCookies(childWebView,true);
                    }
                    // Returning true keeps the child from loading the URL, and returning false
                    // lets it load. Order matters: the CDN host check comes before the broader
                    // site-host check, because the CDN host also contains the site host string.
                    childWebView.setWebViewClient(new WebViewClient() {

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // When offline, every navigation is blocked and the network-problem
                            // toast is shown.
                            if(!FunctionHelper.hasNetworkConnection(mContext)) {
                                Toast.makeText(mContext, "网络连接问题", Toast.LENGTH_LONG).show();
                                return true;
                            } else {
                                if (url != null) {
                                    if ((url.startsWith("http") || url.startsWith("https")) && url.contains("cdn.eclassified.my")) {
                                        FunctionHelper.loadCustomChromeTab(mContext, url);
                                        onCloseWindow(view);
                                        return true;
                                    } else if ((url.startsWith("http") || url.startsWith("https")) && url.contains("eclassified.my")) {
                                        if(framelayout_container.getChildCount() > 1) {
                                            framelayout_container.removeViewAt(framelayout_container.getChildCount() - 1);
                                        }
                                        framelayout_container.addView(childWebView);
                                        childWebView.requestFocus();
                                        webView.setVisibility(View.GONE);
                                        return false;
                                    } else if (url.startsWith("intent://") && url.contains("soundcloud")) {
                                        try {
                                            Context context = view.getContext();
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            context.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            Toast.makeText(mContext, "SoundCloud 未安装", Toast.LENGTH_LONG).show();
                                        }
                                        onCloseWindow(view);
                                        return true;
                                    } else if (url.contains("facebook")) {
                                        if(url.contains("login") || url.contains("close_popup.php")) {
                                            return false;
                                        } else {
                                            FunctionHelper.loadCustomChromeTab(mContext, url);
                                            onCloseWindow(view);
                                            return true;
                                        }
                                    } else if (url.contains("menu/thanks.html")) {
                                        Toast.makeText(mContext, "提交成功", Toast.LENGTH_LONG).show();
                                        onCloseWindow(view);
                                        return true;
                                    } else if (url.contains("whatsapp")) {
                                        try {
                                            Context context = view.getContext();
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            context.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            // With no app to handle the scheme, it is rewritten to
                                            // the web share endpoint and opened in a custom tab.
                                            String whatsapp_url = url.replace("whatsapp://", "https://api.whatsapp.com/");
                                            FunctionHelper.loadCustomChromeTab(mContext, whatsapp_url);
                                        }
                                        onCloseWindow(view);
                                        return true;
                                    } else if (url.startsWith("http") || url.startsWith("https")) {
                                        FunctionHelper.loadCustomChromeTab(mContext, url);
                                        onCloseWindow(view);
                                        return true;
                                    } else if (url.contains("tg:msg_url")) {
                                        try {
                                            Context context = view.getContext();
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            context.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            String tg_url = url.replace("tg:msg_url", "https://t.me/share/url");
                                            FunctionHelper.loadCustomChromeTab(mContext, tg_url);
                                        }
                                        onCloseWindow(view);
                                        return true;
                                    } else {
                                        Toast.makeText(mContext, "网络连接问题", Toast.LENGTH_LONG).show();
                                        return true;
                                    }
                                } else {
                                    Toast.makeText(mContext, "网络连接问题", Toast.LENGTH_LONG).show();
                                    return true;
                                }
                            }
                        }
                    });

                    // The child is attached and the main view hidden before the transport is
                    // filled, so the new window is visible as soon as it loads.
                    framelayout_container.addView(childWebView);
                    childWebView.requestFocus();
                    webView.setVisibility(View.GONE);

                    // Hands the child to WebView through the transport carried in resultMsg;
                    // sendToTarget completes the window creation, and returning true reports that
                    // a window was made.
                    WebView.WebViewTransport webTransport = (WebView.WebViewTransport) resultMsg.obj;
                    webTransport.setWebView(childWebView);
                    resultMsg.sendToTarget();
                    return true;
                }

                /**
                 * For chooser image in webview
                 */
                @Override
                public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                                 FileChooserParams fileChooserParams){
                    // Only one chooser can be pending, so an older callback is answered with null
                    // before the new one is stored.
                    if(uploadMessage != null){
                        uploadMessage.onReceiveValue(null);
                        uploadMessage=null;
                    }

                    uploadMessage = filePathCallback;

                    Intent intent = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // createIntent exists only on API 21 and up.
                        intent = fileChooserParams.createIntent();
                    }
                    try {
                        startActivityForResult(intent, 100);
                    } catch (ActivityNotFoundException e) {
                        // Clears the callback and returns false, so WebView treats the chooser as
                        // not shown.
                        uploadMessage=null;
                        return false;
                    }
                    return true;
                }
            });

            webView.setWebViewClient(new MyWebClient(mContext) {

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                    // The first resource load with a content height above 1 dismisses the dialog
                    // before the whole page finishes.
                    final int webViewHeight = view.getContentHeight();
                    if (webViewHeight > 1) {
                        if (dialog != null && isAdded()) {
                            dialog.dismiss();
                        }
                    }
                    // History is cleared on every resource and page finish, so the main view keeps
                    // no back stack and back handling goes only through isCanGoBack.
                    view.clearHistory();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (dialog != null && isAdded()) {
                        dialog.dismiss();
                    }
                    // Stops the refresh spinner started by onRefresh.
                    swipe_eclassified_container.setRefreshing(false);
                    view.clearHistory();
                    super.onPageFinished(view, url);
                }
            });

            // Loads the start page, then subscribes; subscribing needs the view lifecycle, which
            // is available here.
            webView.loadUrl(mEC_URL);
            subscribeObserver();
        }
    }

    /**
     * Loads the start URL again rather than calling reload, so the view returns to the first page;
     * onResume calls it when the preference flag is set.
     */
    public void reloadWebView() {
        webView.loadUrl(mEC_URL);
    }
}
