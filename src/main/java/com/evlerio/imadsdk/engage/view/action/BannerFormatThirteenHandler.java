package com.evlerio.imadsdk.engage.view.action;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;

import com.evlerio.imadsdk.common.util.ScreenUtils;
import com.evlerio.imadsdk.engage.view.AdEventNotifier;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.layout.CarolBannerLayout;
import com.evlerio.imadsdk.engage.view.layout.BaseBannerLayout;
import com.evlerio.imadsdk.engage.view.scripts.ResizeEvent;

public class BannerFormatThirteenHandler extends ReactionUriHandler {
	
	private Resources resources;
	private AdEventNotifier listener5;
	private int offset;

	public BannerFormatThirteenHandler(AdLoadListener listener,
			Activity activity, boolean closable, AdEventNotifier listener5) {
		super(listener, activity, closable);
		this.resources = activity.getResources();
		this.offset = ScreenUtils.getStatusBarHeight(activity);
		this.listener5 = listener5;
	}

	@Override
	protected String getBannerFormat() {
		return "13|";
	}

	@Override
	public boolean handle(Uri uri, AdWebView webView) {
		webView.loadRequest(new ResizeEvent(isClosable(), bannerHeight, bannerWidth + 50, bannerHeight, bannerWidth + 50,
				bannerHeight, bannerWidth));
		notifyAdLoaded();
		return true;
	}

	@Override
	public BaseBannerLayout createRenderer() {
		return new CarolBannerLayout(isClosable(), screenWidth, screenHeight, offset, listener5, resources);
	}

	@Override
	public void destroy() {
		super.destroy();
		listener5 = null;
	}
	
}
