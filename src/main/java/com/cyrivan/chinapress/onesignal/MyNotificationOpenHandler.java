/*
 * Sends a tap on a OneSignal notification to a screen, checking the payload in a fixed order. A
 * launch URL opens in an external viewer. A videoid or 4dresult key opens MainActivity with
 * extras. A newsid key opens NewsWebViewActivity with an ArticleAds built from the payload.
 * Anything else restarts at LoadingScreen. Only the first match runs, so a payload with both
 * videoid and newsid goes to MainActivity.
 */
package com.cyrivan.chinapress.onesignal;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyrivan.chinapress.ui.activity.LoadingScreen;
import com.cyrivan.chinapress.ui.activity.MainActivity;
import com.cyrivan.chinapress.ChinaPressApp;
import com.cyrivan.chinapress.ui.activity.NewsWebViewActivity;
import com.cyrivan.chinapress.models.ArticleAds;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNotificationOpenHandler implements OneSignal.OSNotificationOpenedHandler {

    /**
     * Starts every activity. Each intent carries FLAG_ACTIVITY_NEW_TASK, so this may be a
     * non-Activity context.
     */
    private final Context mContext;

    public MyNotificationOpenHandler(Context context) {
        mContext = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        JSONObject data = result.getNotification().getAdditionalData();
        if (data == null) {
            data = new JSONObject();
        }
        // A launch URL takes priority over all data keys, and CLEAR_TASK starts the viewer in a
        // fresh task. If no app can handle the URI, the tap opens nothing.
        if (result.getNotification().getLaunchURL() != null) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getNotification().getLaunchURL()));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(i);
            } catch (ActivityNotFoundException e) {

            }
        } else if (data.has("videoid")) {
            // Both keys are required. If webviewurl is missing, getString throws and no activity
            // starts.
            try {
                String videoId = data.getString("videoid");
                String webviewUrl = data.getString("webviewurl");
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("videoid", videoId);
                intent.putExtra("webviewurl", webviewUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
            } catch (Exception ignored) {

            }
        } else if (data.has("4dresult")) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("4dresult", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(intent);
        } else if (data.has("newsid")) {
            // All three keys are required. A missing key raises JSONException and the tap opens
            // nothing.
            try {
                String newsId = data.getString("newsid");
                String shortLink = data.getString("shortlink");
                String webviewUrl = data.getString("webviewurl");

                Intent intent = new Intent(mContext, NewsWebViewActivity.class);
                // Coming from the background, the task is cleared. In the foreground, CLEAR_TOP
                // keeps the current task and removes any activities above an existing
                // NewsWebViewActivity. The extra records which case applied.
                if (!ChinaPressApp.wasInForeground) {
                    intent.putExtra("IS_FROM_BACKGROUND", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    intent.putExtra("IS_FROM_BACKGROUND", false);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }

                intent.putExtra("IS_PUSH_NOTIFICATION", true);
                // Only the id, the title (taken from the notification body), the webview URL and
                // the short URL are set; other fields keep their defaults. Because it travels as
                // an intent extra, ArticleAds has to be Parcelable or Serializable.
                ArticleAds articleAds = new ArticleAds();
                articleAds.setID(newsId);
                articleAds.setPost_title(result.getNotification().getBody());
                articleAds.setWebview_url(webviewUrl);
                articleAds.setShort_url(shortLink);
                intent.putExtra("articleAds", articleAds);
                mContext.startActivity(intent);
            } catch (JSONException ignored) {
            }
        } else {
            Intent intent = new Intent(mContext, LoadingScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(intent);
        }
    }
}
