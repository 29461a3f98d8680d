/*
 * Holds typed references to the nineteen views of a TV listing row. These are a player area with a
 * WebView, a thumbnail and a Lottie play animation; date-time and view-count texts; a title, a
 * description and a "more" text; bookmark and share icons; and a divider.
 * ViewholderTvListingBindingImpl resolves the views and passes them through the protected
 * constructor. Unlike the other two row bindings, the row's root LinearLayout is itself exposed,
 * as cvNewsItem.
 */
package com.cyrivan.chinapress.databinding;

public abstract class ViewholderTvListingBinding extends androidx.databinding.ViewDataBinding {
	@androidx.annotation.NonNull
	public final android.widget.RelativeLayout containerDatetime;
	/**
	 * cvNewsItem is filled from the root slot 0 in the Impl, so it is the row's outermost view
	 * rather than a card inside it.
	 */
	@androidx.annotation.NonNull
	public final android.widget.LinearLayout cvNewsItem;
	@androidx.annotation.NonNull
	public final android.view.View devider;
	/**
	 * imageviewPlayIc and lottiePlayIc are two separate play indicators, a plain ImageView and a
	 * Lottie animation view, each at its own slot (11 and 7).
	 */
	@androidx.annotation.NonNull
	public final android.widget.ImageView imageviewPlayIc;
	@androidx.annotation.NonNull
	public final androidx.cardview.widget.CardView imgArticleCoverCardView;
	@androidx.annotation.NonNull
	public final android.widget.ImageView imgBookmark;
	@androidx.annotation.NonNull
	public final android.widget.RelativeLayout imgContainer;
	@androidx.annotation.NonNull
	public final android.widget.ImageView imgShare;
	@androidx.annotation.NonNull
	public final android.widget.ImageView imgTvThumbnail;
	@androidx.annotation.NonNull
	public final com.airbnb.lottie.LottieAnimationView lottiePlayIc;
	@androidx.annotation.NonNull
	public final android.widget.RelativeLayout newsItemLayout;
	@androidx.annotation.NonNull
	public final android.widget.RelativeLayout playerContainer;
	@androidx.annotation.NonNull
	public final android.widget.RelativeLayout rlInfoShareBookmark;
	@androidx.annotation.NonNull
	public final android.widget.TextView txtTvDateTime;
	@androidx.annotation.NonNull
	public final android.widget.TextView txtTvDescriptions;
	@androidx.annotation.NonNull
	public final android.widget.TextView txtTvMore;
	@androidx.annotation.NonNull
	public final android.widget.TextView txtTvTitle;
	@androidx.annotation.NonNull
	public final android.widget.TextView txtTvViewCount;
	/**
	 * The player is a WebView, so whatever it shows depends on the content the caller loads into
	 * it.
	 */
	@androidx.annotation.NonNull
	public final android.webkit.WebView webviewTvPlayer;

	/**
	 * 构造函数
	 */
	protected ViewholderTvListingBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
		, android.widget.RelativeLayout containerDatetime
		, android.widget.LinearLayout cvNewsItem
		, android.view.View devider
		, android.widget.ImageView imageviewPlayIc
		, androidx.cardview.widget.CardView imgArticleCoverCardView
		, android.widget.ImageView imgBookmark
		, android.widget.RelativeLayout imgContainer
		, android.widget.ImageView imgShare
		, android.widget.ImageView imgTvThumbnail
		, com.airbnb.lottie.LottieAnimationView lottiePlayIc
		, android.widget.RelativeLayout newsItemLayout
		, android.widget.RelativeLayout playerContainer
		, android.widget.RelativeLayout rlInfoShareBookmark
		, android.widget.TextView txtTvDateTime
		, android.widget.TextView txtTvDescriptions
		, android.widget.TextView txtTvMore
		, android.widget.TextView txtTvTitle
		, android.widget.TextView txtTvViewCount
		, android.webkit.WebView webviewTvPlayer
	) {
		// ViewDataBinding sizes its observer slots from the local field count; the Impl passes 0.
		super(_bindingComponent, _root, _localFieldCount);
		// Parameters and fields follow alphabetical order, so the Impl's cast indices jump around;
		// all three lists must change together when a view is added.
		this.containerDatetime = containerDatetime;
		this.cvNewsItem = cvNewsItem;
		this.devider = devider;
		this.imageviewPlayIc = imageviewPlayIc;
		this.imgArticleCoverCardView = imgArticleCoverCardView;
		this.imgBookmark = imgBookmark;
		this.imgContainer = imgContainer;
		this.imgShare = imgShare;
		this.imgTvThumbnail = imgTvThumbnail;
		this.lottiePlayIc = lottiePlayIc;
		this.newsItemLayout = newsItemLayout;
		this.playerContainer = playerContainer;
		this.rlInfoShareBookmark = rlInfoShareBookmark;
		this.txtTvDateTime = txtTvDateTime;
		this.txtTvDescriptions = txtTvDescriptions;
		this.txtTvMore = txtTvMore;
		this.txtTvTitle = txtTvTitle;
		this.txtTvViewCount = txtTvViewCount;
		this.webviewTvPlayer = webviewTvPlayer;
	}
}
