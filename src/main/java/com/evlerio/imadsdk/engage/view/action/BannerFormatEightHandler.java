/*
 * Handler for banner format "8|". On the load URI it sends a position request and then reports the
 * ad as loaded. The status bar height, read at construction, becomes the layout offset. That
 * offset, the screen size, a notifier and the resources build an ExpandableBannerLayout. destroy
 * clears the notifier but keeps the resources.
 */
package com.evlerio.imadsdk.engage.view.action;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;

import com.evlerio.imadsdk.common.util.ScreenUtils;
import com.evlerio.imadsdk.engage.view.AdEventNotifier;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.layout.BaseBannerLayout;
import com.evlerio.imadsdk.engage.view.layout.ExpandableBannerLayout;
import com.evlerio.imadsdk.engage.view.scripts.ResizeEvent;

public class BannerFormatEightHandler extends ReactionUriHandler {
	
	private Resources resources;
	private AdEventNotifier listener7;
	private int offset;

	public BannerFormatEightHandler(AdLoadListener listener,
			Activity activity, boolean closable, AdEventNotifier listener7) {
		super(listener, activity, closable);
		this.resources = activity.getResources();
		this.offset = ScreenUtils.getStatusBarHeight(activity);
		this.listener7 = listener7;
	}

	@Override
	protected String getBannerFormat() {
		return "8|";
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
		return new ExpandableBannerLayout(isClosable(), screenWidth, screenHeight, offset, listener7, resources);
	}

	@Override
	public void destroy() {
		super.destroy();
		listener7 = null;
	}
	
}
