package com.cyrivan.chinapress.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrivan.chinapress.R;

/**
 * Binding base for the article list's loading placeholder; the layout has no id'd views.
 */
public abstract class ArticleShimmerLayoutBinding extends ViewDataBinding {
	protected ArticleShimmerLayoutBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
	) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	@NonNull
	public static ArticleShimmerLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.article_shimmer_layout, root, attachToRoot,
				DataBindingUtil.getDefaultComponent());
	}
}
