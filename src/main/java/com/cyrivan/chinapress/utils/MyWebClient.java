/*
 * Keeps the app's own site, its login page and Facebook or Google sign-in pages inside the
 * WebView, and sends every other link to a Custom Tab. Navigation is blocked while offline, and
 * cookies are flushed after each page load.
 */
package com.cyrivan.chinapress.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cyrivan.chinapress.R;

/**
 * Decides which URLs stay in the WebView and which open in a Custom Tab
 *
 */

public class MyWebClient extends WebViewClient
{
    private Context context;

    public MyWebClient(Context context)
    {
        this.context=context;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Flushing writes in-memory cookies to storage, so a login made in the WebView
            // survives the app being killed.
            CookieManager.getInstance().flush();
        }

        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if(!FunctionHelper.hasNetworkConnection(context))
        {
            Toast.makeText(context,context.getString(R.string.network_error), Toast.LENGTH_LONG).show();
            // Returning true cancels the load, so the current page stays while the toast is shown.
            return true;
        }
        //excluding own site urls for webView use
        else if(url.contains("news.example"))
        {
            return false;
        }
        else if(url.startsWith("https://classifieds.example"))
        {
            return false;
        }
        else if(url.contains("mobile-user-login"))
        {
            return false;
        }
        else
        {
            // All are substring tests, so any URL containing, for example, ".google" anywhere,
            // including in a query string, stays in the WebView.
            if(url.contains("m.facebook.com") ||
                    url.contains("facebook.co") ||
                    url.contains("google.co") ||
                    url.contains("www.facebook.com") ||
                    url.contains(".google.com") ||
                    url.contains(".google") ||
                    url.contains("accounts.google.com/signin/oauth/consent") ||
                    url.contains("accounts.youtube.com") ||
                    url.contains("accounts.google.com") ||
                    url.contains("accounts.google.co.in") ||
                    url.contains("www.accounts.google.com") ||
                    url.contains("oauth.googleusercontent.com") ||
                    url.contains("content.googleapis.com") ||
                    url.contains("ssl.gstatic.com") ||
                    url.contains("https://accounts.google.com/signin/oauth/consent"))
            {
                return false;
            }
            else
            {
                // The Custom Tab takes over, and returning true stops the WebView loading the same
                // URL.
                FunctionHelper.loadCustomChromeTab(context,url);
                return true;
            }
        }
    }
}
