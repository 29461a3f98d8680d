/*
 * Exposes the label and the ad container frame of the banner row as final fields; inflate builds
 * cardview_dfp_ads_banner with the default component and returns its binding.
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
 * Binding base for a banner ad row: a label over the ad container.
 */
public abstract class CardviewDfpAdsBannerBinding extends ViewDataBinding {
	@androidx.annotation.NonNull
	public final android.widget.FrameLayout adview;
	@androidx.annotation.NonNull
	public final android.widget.TextView tvLabel;

	/**
	 * The frame comes first and the label second, matching field-name order rather than the
	 * subclass's slot order, where the label is slot 1.
	 */
	protected CardviewDfpAdsBannerBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
		, android.widget.FrameLayout adview
		, android.widget.TextView tvLabel
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.adview = adview;
		this.tvLabel = tvLabel;
	}

	@NonNull
	public static CardviewDfpAdsBannerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.cardview_dfp_ads_banner, root, attachToRoot,
				DataBindingUtil.getDefaultComponent());
	}
}
