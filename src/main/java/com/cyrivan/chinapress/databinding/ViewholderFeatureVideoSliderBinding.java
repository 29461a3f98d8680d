/*
 * Holds typed references to six views of a feature-video slider row: a title row, an image, a
 * title text, a shimmer placeholder, a nested RecyclerView and a "more" button.
 * ViewholderFeatureVideoSliderBindingImpl finds these views in the inflated tree and passes them
 * up through the protected constructor. Callers then read them as final fields instead of
 * searching the tree.
 */
package com.cyrivan.chinapress.databinding;

public abstract class ViewholderFeatureVideoSliderBinding extends androidx.databinding.ViewDataBinding {
	@androidx.annotation.NonNull
	public final com.google.android.material.button.MaterialButton btnTvMore;
	@androidx.annotation.NonNull
	public final android.widget.ImageView ivVideo;
	@androidx.annotation.NonNull
	public final androidx.recyclerview.widget.RecyclerView recyclerFeatureVideo;
	@androidx.annotation.NonNull
	public final io.supercharge.shimmerlayout.ShimmerLayout shimmerContainer;
	@androidx.annotation.NonNull
	public final android.widget.LinearLayout title;
	@androidx.annotation.NonNull
	public final android.widget.TextView txtVideoTitle;

	/**
	 * 构造函数
	 */
	protected ViewholderFeatureVideoSliderBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
		, com.google.android.material.button.MaterialButton btnTvMore
		, android.widget.ImageView ivVideo
		, androidx.recyclerview.widget.RecyclerView recyclerFeatureVideo
		, io.supercharge.shimmerlayout.ShimmerLayout shimmerContainer
		, android.widget.LinearLayout title
		, android.widget.TextView txtVideoTitle
	) {
		// ViewDataBinding uses the local field count to size its observer slots; the Impl passes 0
		// because this layout observes nothing.
		super(_bindingComponent, _root, _localFieldCount);
		this.btnTvMore = btnTvMore;
		this.ivVideo = ivVideo;
		this.recyclerFeatureVideo = recyclerFeatureVideo;
		this.shimmerContainer = shimmerContainer;
		this.title = title;
		this.txtVideoTitle = txtVideoTitle;
	}
}
