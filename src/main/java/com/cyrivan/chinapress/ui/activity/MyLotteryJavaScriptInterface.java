/*
 * Receives JSON messages from the web page's script and forwards the share title and share URL
 * they carry to the view model, where observers can pick them up.
 */
package com.cyrivan.chinapress.ui.activity;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.cyrivan.chinapress.viewmodels.LotteryJavaScriptInterfaceViewModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge "AppInterface" of the lottery results page: it hands the title and link to share.
 */
public class MyLotteryJavaScriptInterface {

    private final Context context;
    private final LotteryJavaScriptInterfaceViewModel lotteryJavaScriptInterfaceViewModel;

    public MyLotteryJavaScriptInterface(Context context, LotteryJavaScriptInterfaceViewModel lotteryJavaScriptInterfaceViewModel) {
        this.context = context;
        this.lotteryJavaScriptInterfaceViewModel = lotteryJavaScriptInterfaceViewModel;
    }

    @JavascriptInterface
    public void sendMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            // Each key is checked on its own, so {"share_url":"u"} updates only the URL and leaves
            // the earlier title in place.
            if (json.has("share_title")) lotteryJavaScriptInterfaceViewModel.setLotteryShareTitleLiveData(json.getString("share_title"));
            if (json.has("share_url")) lotteryJavaScriptInterfaceViewModel.setLotteryShareUrlLiveData(json.getString("share_url"));
        } catch (JSONException e) {
            // Malformed JSON from the page is only logged, and neither value changes.
            e.printStackTrace();
        }
    }
}
