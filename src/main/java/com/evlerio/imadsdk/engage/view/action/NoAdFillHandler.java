/*
 * When the page sends the noAdFill URI on the custom scheme, logs it and reports a failed load for
 * the ad unit given at construction.
 */
package com.evlerio.imadsdk.engage.view.action;

import android.net.Uri;
import android.util.Log;

import com.evlerio.imadsdk.core.task.AdExecutor;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.AdWebViewClient;

public class NoAdFillHandler implements AdWebViewClient.UrlHandler {
	
	private AdExecutor.AdLoadCallback callback;
	private String adUnitId;

	public NoAdFillHandler(AdExecutor.AdLoadCallback callback, String adUnitId) {
		this.callback = callback;
		this.adUnitId = adUnitId;
	}

	@Override
	public boolean matches(Uri uri) {
		return "evlerio".equals(uri.getScheme()) && "noAdFill".equals(uri.getHost());
	}

	@Override
	public void destroy() {
		// Only the callback is cleared; adUnitId stays. Once the callback is null, handle just
		// logs and returns true.
		callback = null;
	}

	@Override
	public boolean handle(Uri uri, AdWebView webView) {
		Log.d("NoAdFill", "no ad fill triggered");
		
		if(callback != null) {
			callback.adFailed(adUnitId, new Exception("No ads to fill"));
		}
		
		return true;
	}
}
