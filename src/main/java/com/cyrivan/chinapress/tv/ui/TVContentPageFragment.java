/*
 * Shows one web page, whose URL comes from the fragment arguments, in a WebView, and keeps the
 * user on that page by sending every other navigation to FunctionHelper's custom-tab loader. The
 * lifecycle calls must run in order: onAttach keeps the context, onCreate reads the URL,
 * onCreateView binds the views, and onViewCreated configures the main WebView and starts the load.
 * Window requests from the page become child WebViews stacked in the container above the hidden
 * main view, and closing one brings back the one below it. Fullscreen video goes into a dialog,
 * and onDestroy tears down that dialog, the main view and each popup still in the container.
 */
package com.cyrivan.chinapress.tv.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.utils.FunctionHelper;

public class TVContentPageFragment extends Fragment {
    private Context mContext;
    /**
     * Read once in onCreate and used twice: as the first URL loaded and as the only URL the main
     * view may load itself, compared by exact string equality.
     */
    private String cptv_url;

    private WebView mainWebView = null;
    /**
     * The current topmost popup, or null; older popups are not held here and are found again by
     * scanning the container with findTopPopup.
     */
    private WebView childWebView = null;
    private FrameLayout frameLayout_webview_container = null;
    private LottieAnimationView lottie_animation_loading;
    /**
     * One instance serves the main view and every popup, so dialog_video_player holds only the
     * most recent fullscreen dialog.
     */
    private MyWebChromeClient myWebChromeClient;

    /**
     * onCreate reads the key stored here through requireArguments, which throws if the fragment
     * was built without arguments, so create it only through this method.
     */
    public static TVContentPageFragment newInstance(String cptvContentPageURL) {
        TVContentPageFragment mTVContentPageFragment = new TVContentPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cptv_url", cptvContentPageURL);
        mTVContentPageFragment.setArguments(bundle);
        return mTVContentPageFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the theme lookup, analytics, FunctionHelper calls and for building popup
        // WebViews in MyWebChromeClient.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cptv_url = requireArguments().getString("cptv_url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findTopPopup tells the main view apart by this id, so any other WebView in the container
        // counts as a popup.
        View view = inflater.inflate(R.layout.fragment_tv_content_page, container, false);
        frameLayout_webview_container = view.findViewById(R.id.framelayout_webview_container);
        mainWebView = view.findViewById(R.id.webview_cptv_content_page);
        lottie_animation_loading = view.findViewById(R.id.lottie_animation_loading);
        return view;
    }

    @Override
    public void onDestroy() {
        // Dismissing first runs the dialog's dismiss listener, which reports onCustomViewHidden
        // while the WebView that owns the video still exists.
        if (myWebChromeClient != null && myWebChromeClient.dialog_video_player != null) {
            myWebChromeClient.dialog_video_player.dismiss();
        }
        if (mainWebView != null) {
            mainWebView.stopLoading();
            mainWebView.getSettings().setJavaScriptEnabled(false);
            mainWebView.clearHistory();
            mainWebView.removeAllViews();
            try {
                // Catching here lets the popup teardown and super.onDestroy still run if destroy
                // throws.
                mainWebView.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mainWebView = null;
        }

        // The child popup views are owned here too, since onCloseWindow may never have run; each
        // gets the same teardown as the main view.
        while (childWebView != null) {
            childWebView.stopLoading();
            childWebView.getSettings().setJavaScriptEnabled(false);
            childWebView.clearHistory();
            childWebView.removeAllViews();
            // Removing the view before looking again matters: without it findTopPopup would return
            // this same view and the loop would never end.
            frameLayout_webview_container.removeView(childWebView);
            try {
                childWebView.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // With container children [main, A, B] and childWebView B, B is removed and destroyed,
            // the scan returns A, then A is torn down and the scan returns null.
            childWebView = findTopPopup();
        }
        super.onDestroy();
    }

    // Returns the topmost popup WebView left in the container, or null when none remains.
    private WebView findTopPopup() {
        // Scanning from the last index finds the newest popup first, because addView appends each
        // new popup at the end.
        for (int i = frameLayout_webview_container.getChildCount() - 1; i >= 0; i--) {
            View child = frameLayout_webview_container.getChildAt(i);
            // Popups built in onCreateWindow get no id, so they never match the main view's id and
            // are always picked up.
            if (child instanceof WebView && child.getId() != R.id.webview_cptv_content_page) {
                return (WebView) child;
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the fixed screen label each time the fragment resumes, including on return from a
        // custom tab.
        FunctionHelper.sendAnalytics(mContext, "视频内容");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (lottie_animation_loading != null) {
            lottie_animation_loading.setVisibility(View.VISIBLE);
        }

        TypedValue backgroundCardColor = new TypedValue();
        // With resolveRefs true a theme reference gives a non-zero resourceId used as a background
        // resource; a literal color leaves resourceId 0 and its ARGB value in data.
        mContext.getTheme().resolveAttribute(R.attr.backgroundCardColor, backgroundCardColor, true);
        if (backgroundCardColor.resourceId != 0) {
            mainWebView.setBackgroundResource(backgroundCardColor.resourceId);
        } else {
            mainWebView.setBackgroundColor(backgroundCardColor.data);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The per-WebView third-party cookie setting exists only from Lollipop, hence the
            // version guard.
            CookieManager.getInstance().setAcceptThirdPartyCookies(mainWebView, true);
        }

        mainWebView.setVerticalScrollBarEnabled(false);
        mainWebView.setHorizontalScrollBarEnabled(false);
        WebSettings webViewSettings = mainWebView.getSettings();
        webViewSettings.setTextZoom(100);   //Set the text size to 100%. Separate from Pinch to Zoom functionality
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDomStorageEnabled(true); //Setting true to support local storage
        webViewSettings.setAllowFileAccess(true);
        // With multiple windows on, window requests from the page reach
        // MyWebChromeClient.onCreateWindow instead of replacing the current page.
        webViewSettings.setSupportMultipleWindows(true);
        mainWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Content height stays 0 until the page lays out, so this hides the spinner at the
                // first resource that arrives after content appears, before onPageFinished.
                if (view.getContentHeight() > 0 && lottie_animation_loading != null) {
                    lottie_animation_loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Fallback for pages whose height never rose while resources loaded.
                if (lottie_animation_loading != null) {
                    lottie_animation_loading.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String rawURL) {
                // Load ChillibomTV Content Page in the current WebView
                if (rawURL.equals(cptv_url)) {
                    // Returning false lets the WebView load the URL itself; any other URL, even a
                    // link within the same site, opens outside and returning true keeps the
                    // current page.
                    return false;
                } else {
                    FunctionHelper.loadCustomChromeTab(mContext, rawURL);
                    return true;
                }
            }
        });
        // Kept in a field so onDestroy can reach its dialog; onCreateWindow hands this same
        // instance to each popup.
        myWebChromeClient = new MyWebChromeClient(mContext);
        mainWebView.setWebChromeClient(myWebChromeClient);
        // Loaded last so the first navigation already passes through both clients set above.
        mainWebView.loadUrl(cptv_url);
    }

    /**
     * This inner class have been included in {@link #mainWebView} setWebChromeClient() and {@link #childWebView} setWebChromeClient()
     * <p>
     * WebChromeClient that shows fullscreen video in a custom dialog
     * and opens popup windows in a child webview
     */
    private class MyWebChromeClient extends WebChromeClient {
        private Context mContext;
        /**
         * Replaced on each onShowCustomView; onHideCustomView and onDestroy dismiss whichever
         * dialog it holds last.
         */
        private Dialog dialog_video_player;

        // Show video player in a dialog
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            dialog_video_player = new Dialog(view.getContext(), R.style.VideoFullScreenDialogStyle);
            dialog_video_player.setContentView(view);
            final CustomViewCallback customViewCallback = callback;
            // Back presses, onHideCustomView and onDestroy all close the dialog through dismiss,
            // so this listener always tells the WebView the fullscreen view is gone.
            dialog_video_player.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    customViewCallback.onCustomViewHidden();
                }
            });
            Window window = dialog_video_player.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Full-size layout with a transparent background lets the video view fill the
                // screen without a visible dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog_video_player.show();
        }

        // Dismiss video player
        @Override
        public void onHideCustomView() {
            if (dialog_video_player != null) {
                // Dismiss triggers the listener set in onShowCustomView, which sends
                // onCustomViewHidden.
                dialog_video_player.dismiss();
            }
            super.onHideCustomView();
        }

        // Remove child webview from the container
        @Override
        public void onCloseWindow(WebView window) {
            // The main page closing itself leaves the view to the fragment's own teardown.
            if (window == mainWebView) {
                super.onCloseWindow(window);
                return;
            }
            // Removes the closing popup from the container and destroys it; the popup below it,
            // if any, becomes the current child again.
            frameLayout_webview_container.removeView(window);
            window.destroy();
            // With children [main, A, B] and B closing, the scan returns A, which takes focus;
            // main stays hidden until A closes too.
            childWebView = findTopPopup();
            if (childWebView != null) {
                childWebView.requestFocus();
            } else {
                // Undoes the GONE set in onCreateWindow once no popup is left.
                mainWebView.setVisibility(View.VISIBLE);
                mainWebView.requestFocus();
            }
            super.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Create a new webview
            childWebView = new WebView(mContext);
            childWebView.getSettings().setJavaScriptEnabled(true);
            childWebView.getSettings().setDomStorageEnabled(true);
            childWebView.getSettings().setSupportMultipleWindows(true);
            childWebView.setVerticalScrollBarEnabled(false);
            childWebView.setHorizontalScrollBarEnabled(false);
            // Passing this client lets popups open further popups and report their own close and
            // fullscreen requests back here.
            childWebView.setWebChromeClient(this);
            childWebView.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(childWebView, true);
            }

            //Handle share links and social plugins
            childWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String rawURL) {

                    // Without a connection the load is blocked and the popup stays open.
                    if (!FunctionHelper.hasNetworkConnection(mContext)) {
                        Toast.makeText(mContext, "网络连接问题", Toast.LENGTH_LONG).show();
                        return true;
                    }

                    if (rawURL != null) {
                        // Handle SoundCloud scheme links (intent://)
                        if (rawURL.startsWith("intent://") && rawURL.contains("soundcloud")) {
                            // Try to redirect user to the SoundCloud App before handling
                            try {
                                view.getContext().startActivity(
                                        new Intent(Intent.ACTION_VIEW, Uri.parse(rawURL)));
                            } catch (ActivityNotFoundException e) {
                                // In case user have not install the SoundCloud App
                                Toast.makeText(mContext, "SoundCloud 未安装", Toast.LENGTH_LONG).show();
                            }
                            // Called directly here with the popup itself, so it is removed,
                            // destroyed and the next popup or the main view is shown again.
                            onCloseWindow(view);    // Close dialog popup webview
                            return true;
                        }

                        // Handle Facebook Login and Plugins
                        else if (rawURL.contains("facebook")) {
                            // Login and close_popup.php pages load inside the popup by returning
                            // false; every other "facebook" URL opens outside and the popup
                            // closes.
                            if (rawURL.contains("login")) {
                                return false;
                            } else if (rawURL.contains("close_popup.php")) {
                                return false;
                            }
                            FunctionHelper.loadCustomChromeTab(mContext, rawURL);
                            onCloseWindow(view);    // Close dialog popup webview
                            return true;
                        }

                        // Handle result for any web form submission
                        else if (rawURL.contains("menu/thanks.html")) { // Form submission success
                            Toast.makeText(mContext, "提交成功", Toast.LENGTH_LONG).show();
                            onCloseWindow(view);    // Close dialog popup webview
                            return true;
                        }

                        // Handle WhatsApp sharing through AddToAny
                        else if (rawURL.contains("addtoany") && rawURL.contains("whatsapp")) {
                            // Tries an installed app that handles the link and falls back to the
                            // custom tab when none exists.
                            try {
                                view.getContext().startActivity(
                                        new Intent(Intent.ACTION_VIEW, Uri.parse(rawURL)));
                            } catch (ActivityNotFoundException e) {
                                FunctionHelper.loadCustomChromeTab(mContext, rawURL);
                            }
                            onCloseWindow(view);    // Close dialog popup webview
                            return true;
                        }

                        // Open URL in Custom Chrome Tab for other scenario
                        else {
                            // Any URL not matched above also leaves the popup, so a popup only
                            // ever loads the login and close pages itself.
                            FunctionHelper.loadCustomChromeTab(mContext, rawURL);
                            onCloseWindow(view);    // Close dialog popup webview
                            return true;
                        }
                    } else {
                        // A null URL is reported with the same network message and not loaded.
                        Toast.makeText(mContext, "网络连接问题", Toast.LENGTH_LONG).show();
                        return true;
                    }
                }
            });
            // Appended last, which is the order findTopPopup relies on to find the newest popup.
            frameLayout_webview_container.addView(childWebView);
            childWebView.requestFocus();
            // The main view stays hidden while any popup is open.
            mainWebView.setVisibility(View.GONE);

            // Send new WebView instance in response to the new window request
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(childWebView);
            resultMsg.sendToTarget();
            return true;
        }

        /**
         * Private, so only the enclosing fragment can create the client; it is given the same
         * context the fragment keeps.
         */
        private MyWebChromeClient(Context context) {
            mContext = context;
        }
    }
}
