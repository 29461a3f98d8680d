/*
 * Gives typed, final references to the sub-site row's MaterialButton and horizontal RecyclerView,
 * so callers reach them without lookups. inflate builds the layout through the data-binding
 * runtime.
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
 * Binding base for the horizontal sub-site list and its arrange button.
 */
public abstract class RecyclerviewHorizontalScrollSubsiteBinding extends ViewDataBinding {
	@androidx.annotation.NonNull
	public final com.google.android.material.button.MaterialButton btnManualSelection;
	@androidx.annotation.NonNull
	public final androidx.recyclerview.widget.RecyclerView recyclerHorizontalScrollViewHolder;

	/**
	 * Arguments arrive in declaration order, button first, and each field is set once; the
	 * subclass passes zero observable fields.
	 */
	protected RecyclerviewHorizontalScrollSubsiteBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
		, com.google.android.material.button.MaterialButton btnManualSelection
		, androidx.recyclerview.widget.RecyclerView recyclerHorizontalScrollViewHolder
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.btnManualSelection = btnManualSelection;
		this.recyclerHorizontalScrollViewHolder = recyclerHorizontalScrollViewHolder;
	}

	/**
	 * Uses the default binding component, which is null unless one was set through
	 * DataBindingUtil; root may be null.
	 */
	@NonNull
	public static RecyclerviewHorizontalScrollSubsiteBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.recyclerview_horizontal_scroll_subsite, root, attachToRoot,
				DataBindingUtil.getDefaultComponent());
	}
}
