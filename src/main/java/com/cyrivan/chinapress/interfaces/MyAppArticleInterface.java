/*
 * Parses one JSON message from the article page and forwards each key that is present to the view
 * model given at construction; absent keys are skipped, not cleared.
 */
package com.cyrivan.chinapress.interfaces;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.viewmodels.JavaScriptInterfaceViewModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge "AppArticleInterface": the article page tells which article shows now ("primary" or the
 * "secondary" one scrolled to), its id, its comment page and, for a new article, what to share.
 */
public class MyAppArticleInterface {

    private final Context context;
    private final JavaScriptInterfaceViewModel javaScriptInterfaceViewModel;

    public MyAppArticleInterface(Context context, JavaScriptInterfaceViewModel javaScriptInterfaceViewModel) {
        this.context = context;
        this.javaScriptInterfaceViewModel = javaScriptInterfaceViewModel;
    }

    /**
     * Runs on a WebView background thread, not the main thread.
     */
    @JavascriptInterface
    public void sendMessage(String message) {
        try {
            // Malformed JSON throws here, before anything is forwarded.
            JSONObject json = new JSONObject(message);
            if (json.has("current_post")) javaScriptInterfaceViewModel.setCurrentPost(json.getString("current_post"));
            if (json.has("fb_comment_url")) javaScriptInterfaceViewModel.setCommentFBWebView(json.getString("fb_comment_url"));
            if (json.has("post_id")) {
                String postId = json.getString("post_id");
                javaScriptInterfaceViewModel.setCurrentPostID(postId);
                // A share payload also needs post_id; sharing_url on its own is ignored.
                if (json.has("sharing_url")) {
                    ArticleAds articleAds = new ArticleAds();
                    articleAds.setID(postId);
                    articleAds.setShort_url(json.getString("sharing_url"));
                    // webview_url falls back to sharing_url: {post_id:7, sharing_url:s} yields an
                    // article with ID 7 whose short and webview URLs are both s.
                    articleAds.setWebview_url(json.optString("webview_url", json.getString("sharing_url")));
                    // A missing title, date or cover yields an empty string rather than an
                    // exception.
                    articleAds.setPost_title(json.optString("post_title"));
                    articleAds.setPost_date(json.optString("post_date"));
                    articleAds.setCover_image(json.optString("post_cover_image"));
                    javaScriptInterfaceViewModel.setArticleChange(articleAds);
                }
            }
        } catch (JSONException e) {
            // The exception is only logged; values forwarded before it stay set.
            e.printStackTrace();
        }
    }
}
