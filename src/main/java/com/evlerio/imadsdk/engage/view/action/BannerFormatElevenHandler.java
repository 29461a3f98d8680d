/*
 * Handler for banner format "11|". On the load URI it sends the web view a position request and
 * then reports the ad as loaded. The status bar height, read at construction, becomes the layout
 * offset. That offset, the screen size, and a second notifier kept only for the renderer all go to
 * MobileSpinBannerLayout. destroy clears that notifier but keeps the resources.
 */
package com.evlerio.imadsdk.engage.view.action;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;

import com.evlerio.imadsdk.common.util.ScreenUtils;
import com.evlerio.imadsdk.engage.view.AdEventNotifier;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.layout.MobileSpinBannerLayout;
import com.evlerio.imadsdk.engage.view.layout.BaseBannerLayout;
import com.evlerio.imadsdk.engage.view.scripts.ResizeEvent;

public class BannerFormatElevenHandler extends ReactionUriHandler {

	private Resources resources;
	private AdEventNotifier listener2;
	private int offset;

	public BannerFormatElevenHandler(AdLoadListener listener,
			Activity activity, boolean closable, AdEventNotifier listener2) {
		super(listener, activity, closable);
		this.resources = activity.getResources();
		this.offset = ScreenUtils.getStatusBarHeight(activity);
		this.listener2 = listener2;
	}

	@Override
	protected String getBannerFormat() {
		return "11|";
	}

	@Override
	public boolean handle(Uri uri, AdWebView webView) {
		// In the first two pairs the width is widened by 250; the last pair is the plain banner
		// size. With bannerWidth 320, the widths sent are 570, 570, then 320.
		webView.loadRequest(new ResizeEvent(isClosable(), bannerHeight, bannerWidth + 250, bannerHeight, bannerWidth + 250,
				bannerHeight, bannerWidth));
		notifyAdLoaded();
		return true;
	}

	@Override
	public BaseBannerLayout createRenderer() {
		return new MobileSpinBannerLayout(isClosable(), screenWidth, screenHeight, offset, listener2, resources);
	}

	@Override
	public void destroy() {
		super.destroy();
		listener2 = null;
	}
	
}
