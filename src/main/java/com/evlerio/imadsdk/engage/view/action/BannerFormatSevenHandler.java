/*
 * Handler for banner format "7|". On the load URI it sends a position request in which all three
 * size pairs are the plain banner height and width, then reports the ad as loaded. Its renderer is
 * a PreviewBannerLayout built from the closable flag, the screen size and a notifier. It
 * passes no resources and no status bar offset.
 */
package com.evlerio.imadsdk.engage.view.action;

import android.app.Activity;
import android.net.Uri;

import com.evlerio.imadsdk.engage.view.AdEventNotifier;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.layout.PreviewBannerLayout;
import com.evlerio.imadsdk.engage.view.layout.BaseBannerLayout;
import com.evlerio.imadsdk.engage.view.scripts.ResizeEvent;

public class BannerFormatSevenHandler extends ReactionUriHandler {
	
	private AdEventNotifier listener4;

	public BannerFormatSevenHandler(AdLoadListener listener,
			Activity activity, boolean closable, AdEventNotifier listener4) {
		super(listener, activity, closable);
		this.listener4 = listener4;
	}

	@Override
	protected String getBannerFormat() {
		return "7|";
	}

	@Override
	public boolean handle(Uri uri, AdWebView webView) {
		webView.loadRequest(new ResizeEvent(isClosable(), bannerHeight, bannerWidth, bannerHeight, bannerWidth,
				bannerHeight, bannerWidth));
		notifyAdLoaded();
		return true;
	}

	@Override
	public BaseBannerLayout createRenderer() {
		return new PreviewBannerLayout(isClosable(), screenWidth, screenHeight, listener4);
	}

	@Override
	public void destroy() {
		super.destroy();
		listener4 = null;
	}
	
}
