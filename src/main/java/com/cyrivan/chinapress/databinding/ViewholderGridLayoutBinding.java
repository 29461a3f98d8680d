/*
 * Holds typed references to the views of a grid row that shows two news item cards. Each card has
 * a card view, an inner RelativeLayout, a cover card with a photo, a title, a time label, a
 * click-count label, an audio icon, a divider, and bookmark and share icons.
 * ViewholderGridLayoutBindingImpl resolves every view and passes it through the protected
 * constructor, and callers read the final fields instead of searching the tree. Each field is set
 * once, so a binding stays tied to the one view tree it was built from.
 */
package com.cyrivan.chinapress.databinding;

public abstract class ViewholderGridLayoutBinding extends androidx.databinding.ViewDataBinding {
	/**
	 * btnAdd2 and btnMenuTitle2 have no counterpart in the first card; the Impl's id table places
	 * them at slots 15 and 14, among the second card's slots 12 to 24.
	 */
	@androidx.annotation.NonNull
	public final com.google.android.material.button.MaterialButton btnAdd2;
	@androidx.annotation.NonNull
	public final com.google.android.material.button.MaterialButton btnMenuTitle2;
	@androidx.annotation.NonNull
	public final androidx.cardview.widget.CardView cvNewsItem1;
	@androidx.annotation.NonNull
	public final androidx.cardview.widget.CardView cvNewsItem2;
	/**
	 * Unnumbered names such as divider, imgArticleCoverCardView, imgBookmark and imgShare belong
	 * to the first card, together with the names ending in 1; the Impl's table lists them among
	 * slots 1 to 11, while the names ending in 2 fall in slots 12 to 24.
	 */
	@androidx.annotation.NonNull
	public final android.view.View divider;
	@androidx.annotation.NonNull
	public final android.view.View divider2;
	@androidx.annotation.NonNull
	public final androidx.cardview.widget.CardView imgArticleCoverCardView;
	@androidx.annotation.NonNull
	public final androidx.cardview.widget.CardView imgArticleCoverCardView2;
	@androidx.annotation.NonNull
	public final android.widget.ImageView imgBookmark;
	@androidx.annotation.NonNull
	public final android.widget.ImageView imgBookmark2;
	@androidx.annotation.NonNull
	public final android.widget.ImageView imgHasAudio1;
	@androidx.annotation.NonNull
	public final android.widget.ImageView imgHasAudio2;
	@androidx.annotation.NonNull
	public final android.widget.ImageView imgShare;
	@androidx.annotation.NonNull
	public final android.widget.ImageView imgShare2;
	/**
	 * The click-count labels are plain TextViews; any number shown in them is set by the code that
	 * uses this binding.
	 */
	@androidx.annotation.NonNull
	public final android.widget.TextView newsClickNumberLabel1;
	@androidx.annotation.NonNull
	public final android.widget.TextView newsClickNumberLabel2;
	@androidx.annotation.NonNull
	public final android.widget.RelativeLayout newsItemLayout1;
	@androidx.annotation.NonNull
	public final android.widget.RelativeLayout newsItemLayout2;
	@androidx.annotation.NonNull
	public final android.widget.ImageView newsPhoto1;
	@androidx.annotation.NonNull
	public final android.widget.ImageView newsPhoto2;
	@androidx.annotation.NonNull
	public final android.widget.TextView newsTimeLabel1;
	@androidx.annotation.NonNull
	public final android.widget.TextView newsTimeLabel2;
	@androidx.annotation.NonNull
	public final android.widget.TextView newsTitle1;
	@androidx.annotation.NonNull
	public final android.widget.TextView newsTitle2;

	/**
	 * 构造函数
	 */
	protected ViewholderGridLayoutBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
		, com.google.android.material.button.MaterialButton btnAdd2
		, com.google.android.material.button.MaterialButton btnMenuTitle2
		, androidx.cardview.widget.CardView cvNewsItem1
		, androidx.cardview.widget.CardView cvNewsItem2
		, android.view.View divider
		, android.view.View divider2
		, androidx.cardview.widget.CardView imgArticleCoverCardView
		, androidx.cardview.widget.CardView imgArticleCoverCardView2
		, android.widget.ImageView imgBookmark
		, android.widget.ImageView imgBookmark2
		, android.widget.ImageView imgHasAudio1
		, android.widget.ImageView imgHasAudio2
		, android.widget.ImageView imgShare
		, android.widget.ImageView imgShare2
		, android.widget.TextView newsClickNumberLabel1
		, android.widget.TextView newsClickNumberLabel2
		, android.widget.RelativeLayout newsItemLayout1
		, android.widget.RelativeLayout newsItemLayout2
		, android.widget.ImageView newsPhoto1
		, android.widget.ImageView newsPhoto2
		, android.widget.TextView newsTimeLabel1
		, android.widget.TextView newsTimeLabel2
		, android.widget.TextView newsTitle1
		, android.widget.TextView newsTitle2
	) {
		// ViewDataBinding sizes its observer slots from the local field count; the Impl passes 0
		// because nothing is observed.
		super(_bindingComponent, _root, _localFieldCount);
		// Parameters arrive in alphabetical order rather than in tree order, so a new view must be
		// added at the same position in the field list, this parameter list and the Impl's super
		// call, or the wrong view lands in a field.
		this.btnAdd2 = btnAdd2;
		this.btnMenuTitle2 = btnMenuTitle2;
		this.cvNewsItem1 = cvNewsItem1;
		this.cvNewsItem2 = cvNewsItem2;
		this.divider = divider;
		this.divider2 = divider2;
		this.imgArticleCoverCardView = imgArticleCoverCardView;
		this.imgArticleCoverCardView2 = imgArticleCoverCardView2;
		this.imgBookmark = imgBookmark;
		this.imgBookmark2 = imgBookmark2;
		this.imgHasAudio1 = imgHasAudio1;
		this.imgHasAudio2 = imgHasAudio2;
		this.imgShare = imgShare;
		this.imgShare2 = imgShare2;
		this.newsClickNumberLabel1 = newsClickNumberLabel1;
		this.newsClickNumberLabel2 = newsClickNumberLabel2;
		this.newsItemLayout1 = newsItemLayout1;
		this.newsItemLayout2 = newsItemLayout2;
		this.newsPhoto1 = newsPhoto1;
		this.newsPhoto2 = newsPhoto2;
		this.newsTimeLabel1 = newsTimeLabel1;
		this.newsTimeLabel2 = newsTimeLabel2;
		this.newsTitle1 = newsTitle1;
		this.newsTitle2 = newsTitle2;
	}
}
