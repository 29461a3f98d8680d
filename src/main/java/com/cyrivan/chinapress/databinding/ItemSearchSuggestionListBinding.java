/*
 * Gives a typed, final reference to the suggestion row's title TextView. inflate builds the layout
 * through the data-binding runtime, and the concrete subclass supplies the view.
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
 * Binding base for one search suggestion row.
 */
public abstract class ItemSearchSuggestionListBinding extends ViewDataBinding {
	@androidx.annotation.NonNull
	public final android.widget.TextView tvTitle;

	/**
	 * Only the title is exposed; the subclass keeps the root itself and passes zero observable
	 * fields.
	 */
	protected ItemSearchSuggestionListBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
		, android.widget.TextView tvTitle
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.tvTitle = tvTitle;
	}

	/**
	 * root may be null; the tree is added to it only when attachToRoot is true.
	 */
	@NonNull
	public static ItemSearchSuggestionListBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.item_search_suggestion_list, root, attachToRoot,
				DataBindingUtil.getDefaultComponent());
	}
}
