/*
 * Exposes the views of a staggered grid article tile as final fields, filled by the protected
 * constructor from its subclass. The tile carries fewer controls than the list rows: photo, title,
 * time, click count, share and bookmark on a root card. inflate creates the tree from
 * cardview_article_staggeredgrid_image and returns its binding.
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
 * Binding base for an article tile of the staggered grid, its image keeping its own aspect.
 */
public abstract class CardviewArticleStaggeredgridImageBinding extends ViewDataBinding {
	@androidx.annotation.NonNull
	public final androidx.cardview.widget.CardView cvNewsItem;
	@androidx.annotation.NonNull
	public final android.widget.ImageView imgBookmark;
	@androidx.annotation.NonNull
	public final android.widget.ImageView imgShare;
	@androidx.annotation.NonNull
	public final android.widget.TextView newsClickNumberLabel;
	@androidx.annotation.NonNull
	public final com.cyrivan.chinapress.utils.AdjustableImageView newsPhoto;
	@androidx.annotation.NonNull
	public final android.widget.TextView newsTimeLabel;
	@androidx.annotation.NonNull
	public final android.widget.TextView newsTitle;

	/**
	 * Two ImageView and three TextView arguments share a type, so the subclass must match each one
	 * to its id; the argument order is alphabetical by field name.
	 */
	protected CardviewArticleStaggeredgridImageBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
		, androidx.cardview.widget.CardView cvNewsItem
		, android.widget.ImageView imgBookmark
		, android.widget.ImageView imgShare
		, android.widget.TextView newsClickNumberLabel
		, com.cyrivan.chinapress.utils.AdjustableImageView newsPhoto
		, android.widget.TextView newsTimeLabel
		, android.widget.TextView newsTitle
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.cvNewsItem = cvNewsItem;
		this.imgBookmark = imgBookmark;
		this.imgShare = imgShare;
		this.newsClickNumberLabel = newsClickNumberLabel;
		this.newsPhoto = newsPhoto;
		this.newsTimeLabel = newsTimeLabel;
		this.newsTitle = newsTitle;
	}

	/**
	 * Passing a parent with attachToRoot false applies the parent's layout parameters to the tile
	 * without adding it.
	 */
	@NonNull
	public static CardviewArticleStaggeredgridImageBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.cardview_article_staggeredgrid_image, root, attachToRoot,
				DataBindingUtil.getDefaultComponent());
	}
}
