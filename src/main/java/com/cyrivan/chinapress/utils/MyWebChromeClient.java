/*
 * Answers a web page's request for a new window by creating a popup WebView inside a full-screen
 * dialog and handing it back to the opener. The popup's WebViewClient routes each navigation: some
 * stay in the popup, others go to an external app or a Custom Tab, and the popup is then closed.
 * Dialogs are tracked per popup WebView, so onCloseWindow, whether called by WebView or by the
 * routing code, dismisses the matching one.
 */
package com.cyrivan.chinapress.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens popup windows requested by web content in a full-screen dialog
 *
 */

public class MyWebChromeClient extends WebChromeClient
{
    private Context context;
    /**
     * Refers only to the most recently created dialog; closing goes through the map instead.
     */
    private Dialog dialog;
    private final Map<WebView, Dialog> dialogs = new HashMap<>();

    public MyWebChromeClient(Context context)
    {
        this.context=context;
    }

    @Override
    public void onCloseWindow(WebView window)
    {
        // Removing the entry both finds the dialog and stops the map keeping closed popups. A
        // window with no entry, such as one already closed, is passed on untouched.
        Dialog popup = dialogs.remove(window);
        if(popup!=null)
            popup.dismiss();
        super.onCloseWindow(window);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
    {
        WebView dialogAd = new WebView(context);
        dialogAd.getSettings().setJavaScriptEnabled(true);
        dialogAd.getSettings().setDomStorageEnabled(true);
        dialogAd.getSettings().setLoadWithOverviewMode(true);
        dialogAd.getSettings().setSupportMultipleWindows(true);
        dialogAd.setVerticalScrollBarEnabled(false);
        dialogAd.setHorizontalScrollBarEnabled(false);
        // Reusing this client lets a popup open further popups, each in its own dialog.
        dialogAd.setWebChromeClient(this);
        dialogAd.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        // The per-WebView third-party cookie setting exists only from Lollipop, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(dialogAd, true);
        }

        dialogAd.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Offline navigations are cancelled with a toast and the popup stays open.
                if(!FunctionHelper.hasNetworkConnection(context))
                {
                    Toast.makeText(context,"网络连接问题", Toast.LENGTH_LONG).show();
                    return true;
                }

                // Intent URLs never load in the popup. Only SoundCloud ones are launched, and
                // every one closes the popup.
                if (url != null && url.startsWith("intent://"))
                {
                    if(url.contains("soundcloud"))
                    {
                        try
                        {
                            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                        catch (ActivityNotFoundException e)
                        {
                            Toast.makeText(context,"SoundCloud 未安装", Toast.LENGTH_LONG).show();
                        }
                    }

                    // view here is the popup WebView itself, so this dismisses its own dialog.
                    onCloseWindow(view);

                    return true;
                }
                else if(url != null && url.contains("facebook"))
                {
                    //excluding login URLs for webView use
                    if(url.contains("login"))
                    {
                        return false;
                    }
                    else if(url.contains("close_popup.php"))
                    {
                        return false;
                    }
                    else
                    {
                        // Other Facebook pages open in a Custom Tab instead of the popup.
                        FunctionHelper.loadCustomChromeTab(context,url);
                        onCloseWindow(view);

                        return true;
                    }
                }
                else if(url != null && url.contains("menu/thanks.html"))
                {
                    // Reaching the thanks page is treated as a successful submission.
                    Toast.makeText(context,"提交成功", Toast.LENGTH_LONG).show();

                    onCloseWindow(view);

                    return true;
                }
                else if(url != null && url.contains("addtoany") && url.contains("whatsapp"))
                {
                    // The share link is first offered to an app that handles it; only when none
                    // exists does it open in a Custom Tab.
                    try
                    {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    catch (ActivityNotFoundException e)
                    {
                        FunctionHelper.loadCustomChromeTab(context,url);
                    }

                    onCloseWindow(view);

                    return true;
                }
                else
                {
                    // Any URL matching no rule above leaves the popup for a Custom Tab.
                    FunctionHelper.loadCustomChromeTab(context,url);
                    onCloseWindow(view);

                    return true;
                }
            }
        });

        // Each popup's dialog is kept against its WebView, so onCloseWindow dismisses the right one.
        dialog=new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(dialogAd);
        dialogs.put(dialogAd, dialog);
        dialog.show();
        ((WebView.WebViewTransport)resultMsg.obj).setWebView(dialogAd);
        // The transport now holds the popup WebView, and sending the message attaches it as the
        // new window; returning true tells WebView a window was created.
        resultMsg.sendToTarget();
        return true;
    }
}
