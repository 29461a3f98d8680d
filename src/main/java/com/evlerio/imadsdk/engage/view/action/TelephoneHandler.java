/*
 * Hands any tel URI to the system as a view intent. It then tells the notifier that an action
 * begins and that the app is being left.
 */
package com.evlerio.imadsdk.engage.view.action;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.evlerio.imadsdk.engage.view.AdEventNotifier;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.AdWebViewClient;

public class TelephoneHandler implements AdWebViewClient.UrlHandler {
	private Activity activity;
	private AdEventNotifier listener;

	public TelephoneHandler(Activity activity, AdEventNotifier listener){
		this.activity = activity;
		this.listener = listener;
	}
	
	@Override
	public boolean matches(Uri uri) {
		return "tel".equals(uri.getScheme());
	}

	@Override
	public void destroy() {
		activity = null;
		listener = null;
	}

	@Override
	public boolean handle(Uri uri, AdWebView adWebView) {
		// After destroy the activity is null, so nothing is started but the URI is still reported
		// as handled with true.
		if(activity != null) {
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			try {
				activity.startActivity(i);
			} catch (ActivityNotFoundException e) {
				return true;
			}
			if(listener != null) {
				listener.notifyActionWillBegin();
				listener.notifyActionWillLeaveApplication();
			}
		}
		return true;
	}
}
