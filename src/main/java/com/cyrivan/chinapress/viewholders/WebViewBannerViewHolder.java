/*
 * Shows a web banner inside a list row by loading a URL into a WebView. The constructor collapses
 * the WebView to zero height. bindView then sets up the settings, exposes an
 * AppInterfaceBannerListing object to page scripts, shows full-screen video in a dialog and
 * handles link clicks. isSameHost decides where each link opens: links to the banner's own host
 * stay in the WebView, and every other link goes to loadCustomChromeTab.
 */
package com.cyrivan.chinapress.viewholders;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.MyWebChromeClient;
import com.cyrivan.chinapress.utils.MyWebClient;
import com.cyrivan.chinapress.viewmodels.MainActivityViewModel;

public class WebViewBannerViewHolder extends RecyclerView.ViewHolder {
    private WebView webview_banner_listing;
    private Context context;
    /**
     * Holds the full-screen video dialog from onShowCustomView until onHideCustomView dismisses
     * it. It is null until a video first goes full screen.
     */
    private Dialog dialog_video_player;
    /**
     * Passed on to the AppInterfaceBannerListing object; this holder does not read it otherwise.
     */
    private MainActivityViewModel mainActivityViewModel;

    public WebViewBannerViewHolder(@NonNull View itemView, Context context, MainActivityViewModel mainActivityViewModel) {
        super(itemView);
        this.context = context;
        this.mainActivityViewModel = mainActivityViewModel;
        webview_banner_listing = itemView.findViewById(R.id.webview_banner_listing);
        // The row starts at zero height, and nothing in this class sets the height again.
        webview_banner_listing.getLayoutParams().height = 0;
    }

    public void bindView(String bannerUrl) {
        // setAcceptThirdPartyCookies exists only from API 21 (Lollipop), so older devices skip
        // this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview_banner_listing, true);
        }
        webview_banner_listing.setVerticalScrollBarEnabled(false);
        webview_banner_listing.setHorizontalScrollBarEnabled(false);

        final WebSettings webviewSettings = webview_banner_listing.getSettings();
        // Fixed at 100 % so the system font-size setting does not rescale the banner's text.
        webviewSettings.setTextZoom(100);
        webviewSettings.setJavaScriptEnabled(true);
        webviewSettings.setDomStorageEnabled(true);
        webviewSettings.setAllowFileAccess(true);

        webviewSettings.setSupportMultipleWindows(true);
        // Page scripts reach this object as AppInterface. It receives the context, this WebView
        // and the shared MainActivityViewModel.
        webview_banner_listing.addJavascriptInterface(new AppInterfaceBannerListing(context, webview_banner_listing, mainActivityViewModel), "AppInterface");
        webview_banner_listing.setWebChromeClient(new MyWebChromeClient(context) {
                                                      @Override
                                                      public void onHideCustomView() {
                                                          if (dialog_video_player != null)
                                                              dialog_video_player.dismiss();
                                                          super.onHideCustomView();
                                                      }

                                                      @Override
                                                      public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                                                          // The custom view is placed in a themed Dialog. Its
                                                          // window is sized to match the parent (-1) in both
                                                          // directions with a transparent background, so the
                                                          // video covers the screen.
                                                          dialog_video_player = new Dialog(context, R.style.VideoFullScreenDialogStyle);
                                                          dialog_video_player.setContentView(view);
                                                          Window window = dialog_video_player.getWindow();
                                                          if (window != null) {
                                                              window.setLayout(-1, -1);
                                                              window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                          }
                                                          dialog_video_player.show();
                                                      }
                                                  }
        );
        webview_banner_listing.setWebViewClient(new MyWebClient(context) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself. Example: with the banner
                // on host H, a link to H written in other letter case stays in the WebView. A link
                // to another host, or a mailto: or tel: link, opens in a custom tab and is
                // consumed by returning true.
                if (isSameHost(url, bannerUrl)) {
                    return false;
                } else {
                    FunctionHelper.loadCustomChromeTab(context, url);
                    return true;
                }
            }
        });
        webview_banner_listing.loadUrl(bannerUrl);

    }

    /**
     * Both strings must be non-null, the target's scheme must be http or https in any case, and
     * the hosts must match ignoring case. The base URL's scheme, the paths and the ports are not
     * compared. A base URL without a host never matches, because equalsIgnoreCase(null) returns
     * false.
     */
    private static boolean isSameHost(String url, String baseUrl) {
        if (url == null || baseUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        String host = target.getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null
                && host.equalsIgnoreCase(Uri.parse(baseUrl).getHost());
    }
}
