/*
 * Handler for banner format "12|". On the load URI it sends the web view a position request and
 * then reports the ad as loaded. The status bar height, read at construction, becomes the layout
 * offset. That offset, the screen size, and a notifier kept only for the renderer go to
 * BigBannerLayout. destroy clears the notifier but keeps the resources.
 */
package com.evlerio.imadsdk.engage.view.action;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;

import com.evlerio.imadsdk.common.util.ScreenUtils;
import com.evlerio.imadsdk.engage.view.AdEventNotifier;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.layout.BigBannerLayout;
import com.evlerio.imadsdk.engage.view.layout.BaseBannerLayout;
import com.evlerio.imadsdk.engage.view.scripts.ResizeEvent;

public class BannerFormatTwelveHandler extends ReactionUriHandler {
	
	private Resources resources;
	private AdEventNotifier listener3;
	private int offset;

	public BannerFormatTwelveHandler(AdLoadListener listener,
			Activity activity, boolean closable, AdEventNotifier listener3) {
		super(listener, activity, closable);
		this.resources = activity.getResources();
		this.offset = ScreenUtils.getStatusBarHeight(activity);
		this.listener3 = listener3;
	}

	@Override
	protected String getBannerFormat() {
		return "12|";
	}

	@Override
	public boolean handle(Uri uri, AdWebView webView) {
		// In the first two pairs the width is widened by 50; the last pair is the plain banner
		// size. With bannerWidth 320, the widths sent are 370, 370, then 320.
		webView.loadRequest(new ResizeEvent(isClosable(), bannerHeight, bannerWidth + 50, bannerHeight, bannerWidth + 50,
				bannerHeight, bannerWidth));
		notifyAdLoaded();
		return true;
	}

	@Override
	public BaseBannerLayout createRenderer() {
		return new BigBannerLayout(isClosable(), screenWidth, screenHeight, offset, listener3, resources);
	}

	@Override
	public void destroy() {
		super.destroy();
		listener3 = null;
	}
	
}
