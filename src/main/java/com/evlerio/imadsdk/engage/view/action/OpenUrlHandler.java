/*
 * Opens links from the ad. These are either plain http or https URIs, or open URIs on the custom
 * scheme that carry the target in a url query parameter. The target goes to InAppBrowser,
 * externally or in-app depending on the flag given at construction, and the notifier records a
 * click.
 */
package com.evlerio.imadsdk.engage.view.action;

import android.app.Activity;
import android.net.Uri;

import com.evlerio.imadsdk.core.browser.InAppBrowser;
import com.evlerio.imadsdk.engage.view.AdEventNotifier;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.AdWebViewClient;

public class OpenUrlHandler implements AdWebViewClient.UrlHandler {
	private Activity activity;
	private AdEventNotifier listener;
	private int externalFlag;

	public OpenUrlHandler(Activity activity, AdEventNotifier listener, int externalFlag) {
		this.activity = activity;
		this.listener = listener;
		this.externalFlag = externalFlag;
	}

	@Override
	public boolean matches(Uri uri) {
		if("evlerio".equals(uri.getScheme())) {
			// An open URI without a url parameter does not match, so a matched open URI always has
			// a target.
			if("open".equals(uri.getHost())) {
				String url = uri.getQueryParameter("url");
				return url != null;
			}
		} else if("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
			return true;
		} 
		return false;
	}

	@Override
	public void destroy() {
		activity = null;
		listener = null;
	}

	@Override
	public boolean handle(Uri uri, AdWebView webView) {
		if (activity != null) {
			// For the custom scheme the real target is the url parameter; any web URI is passed
			// through whole.
			final String url = "evlerio".equals(uri.getScheme()) ? uri
					.getQueryParameter("url") : uri.toString();
			// 1752 opens the link outside the app
			if(externalFlag == 1752) {
				InAppBrowser.startExternal(activity, url);
			} else {
				InAppBrowser.start(activity, url);
			}

			if (listener != null) {
				listener.notifyClicked();
			}
			return true;
		}
		// After destroy has cleared the activity, nothing opens and false is returned.
		return false;
	}

}
