package com.cyrivan.chinapress.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * Small helpers the screens share: network state, links, analytics, text and sizes.
 */
public class FunctionHelper {

    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager != null ? manager.getNetworkCapabilities(manager.getActiveNetwork()) : null;
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Opens a link outside the app, in the browser. */
    public static void loadCustomChromeTab(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Counts a screen view under the screen's name. */
    public static void sendAnalytics(Context context, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", bundle);
    }

    /** The plain text of an HTML title (tags dropped, entities decoded). */
    public static String fromHtml(String html) {
        if (html == null) return "";
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /**
     * The REST table that holds the article a page URL shows, on that page's host:
     * https://host/mobile-article/?articleid=1 gives https://host/api/v2/chinapress/_table/vw_article.
     */
    public static String getDFAPI(String url) throws MalformedURLException {
        URL page = new URL(url);
        return new URL(page.getProtocol(), page.getHost(), page.getPort(), "/api/v2/chinapress/_table/vw_article").toString();
    }

    /** A view count as shown: up to 9999 as is, then in units of ten thousand (1.2万). */
    public static String getViewCount(int count) {
        if (count < 10000) return String.valueOf(count);
        return String.format(Locale.ROOT, "%.1f万", count / 10000f).replace(".0万", "万");
    }

    public static Intent getWhatsAppIntent(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float convertDpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
