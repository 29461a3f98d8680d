/*
 * Holds final references to each id'd view of the small-image article row, filled once by the
 * protected constructor so callers can set text, images and click handlers directly. The static
 * inflate builds the view tree from cardview_article_small_image with the default binding
 * component and returns the binding attached to it. The concrete subclass supplies the views.
 */
package com.cyrivan.chinapress.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrivan.chinapress.R;

/**
 * Binding base for an article row with a small cover image, time, view or emoji count, share and
 * bookmark.
 */
public abstract class CardviewArticleSmallImageBinding extends ViewDataBinding {
	/**
	 * The layout's root card, taken from slot 0 of the mapped bindings.
	 */
	@androidx.annotation.NonNull
	public final androidx.cardview.widget.CardView cvNewsItem;
	@androidx.annotation.NonNull
	public final android.widget.TextView emojiCount;
	@androidx.annotation.NonNull
	public final android.widget.LinearLayout hotnewsLayout;
	@androidx.annotation.NonNull
	public final android.widget.ImageView imgBookmark;
	@androidx.annotation.NonNull
	public final android.widget.ImageView imgHasAudio;
	@androidx.annotation.NonNull
	public final android.widget.ImageView imgShare;
	@androidx.annotation.NonNull
	public final android.widget.ImageView ivCount;
	@androidx.annotation.NonNull
	public final android.widget.ImageView ivEye;
	@androidx.annotation.NonNull
	public final android.widget.TextView newsClickNumberLabel;
	@androidx.annotation.NonNull
	public final android.widget.RelativeLayout newsItemLayout;
	@androidx.annotation.NonNull
	public final com.cyrivan.chinapress.utils.AdjustableImageView newsPhoto;
	@androidx.annotation.NonNull
	public final android.widget.TextView newsTimeLabel;
	@androidx.annotation.NonNull
	public final android.widget.TextView newsTitle;
	@androidx.annotation.NonNull
	public final android.widget.TextView newsViewCountLabel;

	/**
	 * Views arrive in field-name order. Five arguments are ImageViews and five are TextViews, so
	 * swapping two of the same type still compiles, and a subclass must match each argument to its
	 * id by hand.
	 */
	protected CardviewArticleSmallImageBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
		, androidx.cardview.widget.CardView cvNewsItem
		, android.widget.TextView emojiCount
		, android.widget.LinearLayout hotnewsLayout
		, android.widget.ImageView imgBookmark
		, android.widget.ImageView imgHasAudio
		, android.widget.ImageView imgShare
		, android.widget.ImageView ivCount
		, android.widget.ImageView ivEye
		, android.widget.TextView newsClickNumberLabel
		, android.widget.RelativeLayout newsItemLayout
		, com.cyrivan.chinapress.utils.AdjustableImageView newsPhoto
		, android.widget.TextView newsTimeLabel
		, android.widget.TextView newsTitle
		, android.widget.TextView newsViewCountLabel
	) {
		// _localFieldCount sizes the superclass's table of observed fields;
		// CardviewArticleSmallImageBindingImpl passes 0 because the row observes nothing.
		super(_bindingComponent, _root, _localFieldCount);
		this.cvNewsItem = cvNewsItem;
		this.emojiCount = emojiCount;
		this.hotnewsLayout = hotnewsLayout;
		this.imgBookmark = imgBookmark;
		this.imgHasAudio = imgHasAudio;
		this.imgShare = imgShare;
		this.ivCount = ivCount;
		this.ivEye = ivEye;
		this.newsClickNumberLabel = newsClickNumberLabel;
		this.newsItemLayout = newsItemLayout;
		this.newsPhoto = newsPhoto;
		this.newsTimeLabel = newsTimeLabel;
		this.newsTitle = newsTitle;
		this.newsViewCountLabel = newsViewCountLabel;
	}

	/**
	 * With a non-null root and attachToRoot false, root only supplies layout parameters for the
	 * row; with true, the row is also added to root.
	 */
	@NonNull
	public static CardviewArticleSmallImageBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.cardview_article_small_image, root, attachToRoot,
				DataBindingUtil.getDefaultComponent());
	}
}
