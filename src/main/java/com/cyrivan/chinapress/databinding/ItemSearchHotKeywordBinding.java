/*
 * Gives typed, final references to the hot keyword row's outer LinearLayout and its title
 * TextView. inflate builds the layout through the data-binding runtime, and the concrete subclass
 * fills both fields.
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
 * Binding base for one hot search keyword.
 */
public abstract class ItemSearchHotKeywordBinding extends ViewDataBinding {
	@androidx.annotation.NonNull
	public final android.widget.LinearLayout llTitle;
	@androidx.annotation.NonNull
	public final android.widget.TextView tvTitle;

	/**
	 * Assigns each view once; the subclass passes zero observable fields.
	 */
	protected ItemSearchHotKeywordBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
		, android.widget.LinearLayout llTitle
		, android.widget.TextView tvTitle
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.llTitle = llTitle;
		this.tvTitle = tvTitle;
	}

	/**
	 * Uses the default binding component, which is null unless one was set globally through
	 * DataBindingUtil.
	 */
	@NonNull
	public static ItemSearchHotKeywordBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.item_search_hot_keyword, root, attachToRoot,
				DataBindingUtil.getDefaultComponent());
	}
}
