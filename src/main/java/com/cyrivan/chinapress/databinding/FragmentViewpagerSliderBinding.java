/*
 * Gives typed, final references to the slider layout's ViewPager and dot row, so callers skip
 * findViewById. inflate builds the layout through the data-binding runtime, and the concrete
 * subclass's constructor fills both fields from the views it maps.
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
 * Binding base for the article slider: a pager with its dot container.
 */
public abstract class FragmentViewpagerSliderBinding extends ViewDataBinding {
	@androidx.annotation.NonNull
	public final android.widget.LinearLayout linearlayoutDotContainer;
	@androidx.annotation.NonNull
	public final androidx.viewpager.widget.ViewPager viewpagerSlider;

	/**
	 * Each field is assigned once here. _localFieldCount is how many observable fields the
	 * subclass tracks, and it is zero for this layout.
	 */
	protected FragmentViewpagerSliderBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
		, android.widget.LinearLayout linearlayoutDotContainer
		, androidx.viewpager.widget.ViewPager viewpagerSlider
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.linearlayoutDotContainer = linearlayoutDotContainer;
		this.viewpagerSlider = viewpagerSlider;
	}

	/**
	 * root may be null; the tree is added to it only when attachToRoot is true.
	 */
	@NonNull
	public static FragmentViewpagerSliderBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_viewpager_slider, root, attachToRoot,
				DataBindingUtil.getDefaultComponent());
	}
}
