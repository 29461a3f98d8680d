package com.cyrivan.chinapress.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrivan.chinapress.R;

/**
 * Binding base for an article card with a large cover image; the card is the root.
 */
public abstract class CardviewArticleBigImageBinding extends ViewDataBinding {
	@androidx.annotation.NonNull
	public final androidx.cardview.widget.CardView cvNewsItem;
	@androidx.annotation.NonNull
	public final android.widget.ImageView imgHasAudio;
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

	protected CardviewArticleBigImageBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
		, androidx.cardview.widget.CardView cvNewsItem
		, android.widget.ImageView imgHasAudio
		, android.widget.TextView newsClickNumberLabel
		, android.widget.RelativeLayout newsItemLayout
		, com.cyrivan.chinapress.utils.AdjustableImageView newsPhoto
		, android.widget.TextView newsTimeLabel
		, android.widget.TextView newsTitle
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.cvNewsItem = cvNewsItem;
		this.imgHasAudio = imgHasAudio;
		this.newsClickNumberLabel = newsClickNumberLabel;
		this.newsItemLayout = newsItemLayout;
		this.newsPhoto = newsPhoto;
		this.newsTimeLabel = newsTimeLabel;
		this.newsTitle = newsTitle;
	}

	@NonNull
	public static CardviewArticleBigImageBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.cardview_article_big_image, root, attachToRoot,
				DataBindingUtil.getDefaultComponent());
	}
}
