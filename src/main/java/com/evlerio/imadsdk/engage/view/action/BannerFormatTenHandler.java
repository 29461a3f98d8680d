/*
 * Handler for banner format "10|". On the load URI it only reports the ad as loaded and sends no
 * position request. Its renderer is a StaticBannerLayout built from the closable flag and the
 * activity's resources.
 */
package com.evlerio.imadsdk.engage.view.action;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;

import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.layout.StaticBannerLayout;
import com.evlerio.imadsdk.engage.view.layout.BaseBannerLayout;

public class BannerFormatTenHandler extends ReactionUriHandler {
	
	private Resources resources;
	
	public BannerFormatTenHandler(AdLoadListener listener, Activity activity, boolean closable) {
		super(listener, activity, closable);
		this.resources = activity.getResources();
	}

	@Override
	protected String getBannerFormat() {
		return "10|";
	}

	@Override
	public boolean handle(Uri uri, AdWebView webView) {
		notifyAdLoaded();
		return true;
	}

	@Override
	public BaseBannerLayout createRenderer() {
		return new StaticBannerLayout(isClosable(), resources);
	}


	@Override
	public void destroy() {
		super.destroy();
		// The resources are cleared after super.destroy. Calling createRenderer after destroy
		// would pass null resources to the layout.
		resources = null;
	}
}
