/*
 * Handler for banner format "1|", whose renderer is a PullTriggerLayout. On the load URI it sends
 * a position request with the first two widths widened by 50, reports the ad as loaded, and
 * returns false. The caller's offsetType is stored as offset, and the status bar height is read
 * separately. Both go to the layout together with the screen size, the closable flag, a notifier
 * and the resources.
 */
package com.evlerio.imadsdk.engage.view.action;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;

import com.evlerio.imadsdk.common.util.ScreenUtils;
import com.evlerio.imadsdk.engage.view.AdEventNotifier;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.layout.BaseBannerLayout;
import com.evlerio.imadsdk.engage.view.layout.PullTriggerLayout;
import com.evlerio.imadsdk.engage.view.scripts.ResizeEvent;

public class BannerFormatOneHandler extends ReactionUriHandler {

	private Resources resources;
	private AdEventNotifier listener6;
	private int statusBarHeight;
	private int offset;

	public BannerFormatOneHandler(AdLoadListener listener, Activity activity,
			int offsetType, boolean closable, AdEventNotifier listener6) {
		super(listener, activity, closable);
		this.resources = activity.getResources();
		this.offset = offsetType;
		this.listener6 = listener6;
		this.statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
	}

	@Override
	protected String getBannerFormat() {
		return "1|";
	}

	@Override
	public boolean handle(Uri uri, AdWebView webView) {
		// With bannerWidth 320, the widened pairs get 370 and the last pair gets 320.
		webView.loadRequest(new ResizeEvent(isClosable(), bannerHeight, bannerWidth + 50, bannerHeight, bannerWidth + 50,
				bannerHeight, bannerWidth));
		notifyAdLoaded();
		return false;
	}

	@Override
	public BaseBannerLayout createRenderer() {
		return new PullTriggerLayout(isClosable(), screenWidth, screenHeight,
				statusBarHeight, offset, listener6, resources);
	}

	@Override
	public void destroy() {
		super.destroy();
		this.listener6 = null;
		this.resources = null;
	}

}
