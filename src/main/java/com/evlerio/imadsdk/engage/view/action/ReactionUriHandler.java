/*
 * Base for handlers that react to the page's load URI for one banner format. The constructor reads
 * the screen sizes from the activity once and stores them in protected fields, which subclasses
 * pass to position requests and renderers. matches accepts a URI only when it has the custom
 * scheme, host adLoaded, and a bannerFormat query parameter that equals the subclass's format
 * string. destroy clears the load listener, so any later notifyAdLoaded call does nothing.
 */
package com.evlerio.imadsdk.engage.view.action;

import android.app.Activity;
import android.net.Uri;

import com.evlerio.imadsdk.common.util.ScreenUtils;
import com.evlerio.imadsdk.engage.view.AdWebViewClient;
import com.evlerio.imadsdk.engage.view.layout.BaseBannerLayout;

public abstract class ReactionUriHandler implements AdWebViewClient.UrlHandler {
	protected int screenWidth, screenHeight, bannerWidth, bannerHeight;
	protected AdLoadListener listener;
	private boolean closable;
	
	/**
	 * This constructor is package-private, so only handlers in this package can extend the class.
	 * The sizes are fixed here and are not read again.
	 */
	ReactionUriHandler(AdLoadListener listener, Activity activity, boolean closable) {
		this.listener = listener;
		this.closable = closable;
		initSizes(activity);
	}

	private void initSizes(Activity activity) {
		this.screenWidth = ScreenUtils.getScreenWidth(activity);
		this.screenHeight = ScreenUtils.getScreenHeight(activity);
		this.bannerWidth = ScreenUtils.pxToDp(screenHeight, activity);
		this.bannerHeight = ScreenUtils.pxToDp(screenWidth, activity);
	}

	protected boolean isClosable() {
		return closable;
	}

	protected void notifyAdLoaded() {
		// The listener is null after destroy, so this check turns a late load event into a no-op.
		if(listener != null) {
			listener.onAdLoaded();
		}
	}
	
	protected abstract String getBannerFormat();
	
	public abstract BaseBannerLayout createRenderer();
	
	@Override
	public void destroy() {
		this.listener = null;
	}

	@Override
	public boolean matches(Uri uri) {
		String format = getBannerFormat();
		// A subclass that returns null has no format, so it never matches.
		if(format == null) {
			return false;
		}
		return "evlerio".equals(uri.getScheme()) 
		&& "adLoaded".equals(uri.getHost()) 
		&& format.equals(uri.getQueryParameter("bannerFormat"));
	}


}
