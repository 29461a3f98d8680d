package com.cyrivan.chinapress.interfaces;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.JavaScriptInterfaceViewModel;

/**
 * Bridge "AppArticleFontInterface": the article page reports the font level the reader chose, kept
 * as the text size the next articles open with (appSetFontLevel).
 */
public class MyAppArticleFontInterface {

    private final Context context;
    private final JavaScriptInterfaceViewModel javaScriptInterfaceViewModel;

    public MyAppArticleFontInterface(Context context, JavaScriptInterfaceViewModel javaScriptInterfaceViewModel) {
        this.context = context;
        this.javaScriptInterfaceViewModel = javaScriptInterfaceViewModel;
    }

    @JavascriptInterface
    public void sendMessage(String fontLevel) {
        try {
            SharedPreferencesHelper.setInt("PREF_CHANGE_TEXT_SIZE", Integer.parseInt(fontLevel.trim()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
