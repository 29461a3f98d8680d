/*
 * Handler for banner format "9|". On the load URI it only reports the ad as loaded and sends no
 * position request. Its renderer is a SmallBannerLayout built from the closable flag and the
 * activity's resources.
 */
package com.evlerio.imadsdk.engage.view.action;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;

import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.layout.BaseBannerLayout;
import com.evlerio.imadsdk.engage.view.layout.SmallBannerLayout;

public class BannerFormatNineHandler extends ReactionUriHandler {
	
	private Resources resources;

	public BannerFormatNineHandler(AdLoadListener listener, Activity activity, boolean closable) {
		super(listener, activity, closable);
		this.resources = activity.getResources();
	}

	@Override
	protected String getBannerFormat() {
		return "9|";
	}

	@Override
	public boolean handle(Uri uri, AdWebView webView) {
		notifyAdLoaded();
		return true;
	}

	@Override
	public BaseBannerLayout createRenderer() {
		return new SmallBannerLayout(isClosable(), resources);
	}

	@Override
	public void destroy() {
		super.destroy();
		// The resources are cleared after super.destroy. Calling createRenderer after destroy
		// would pass null resources to the layout.
		resources = null;
	}
}
