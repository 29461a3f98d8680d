/*
 * Builds the feature-video slider binding from an already inflated view tree. A static table maps
 * six view ids to slots in an array that ViewDataBinding.mapBindings fills. The private
 * constructor casts each slot to its widget type and hands it to
 * ViewholderFeatureVideoSliderBinding. The layout binds no variables or observables, so the dirty
 * flag only records whether the one empty rebind pass has run: invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package com.cyrivan.chinapress.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.cyrivan.chinapress.R;

public class ViewholderFeatureVideoSliderBindingImpl extends ViewholderFeatureVideoSliderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static
    {
    	// There are no included layouts, so mapBindings resolves only the id table below.
    	sIncludes = null;
    	// Slots start at 1 because mapBindings reserves slot 0 for the root, so the array size 7
    	// is six ids plus that root.
    	sViewsWithIds = new android.util.SparseIntArray();
    	sViewsWithIds.put(R.id.title, 1);
    	sViewsWithIds.put(R.id.iv_video, 2);
    	sViewsWithIds.put(R.id.txt_video_title, 3);
    	sViewsWithIds.put(R.id.shimmer_container, 4);
    	sViewsWithIds.put(R.id.recycler_feature_video, 5);
    	sViewsWithIds.put(R.id.btn_tv_more, 6);
    }

    // views
    @androidx.annotation.NonNull
    private final com.google.android.material.card.MaterialCardView rootCardView;

    public ViewholderFeatureVideoSliderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the tree once, and the private constructor takes the array so it can
        // be built before super runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewholderFeatureVideoSliderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (io.supercharge.shimmerlayout.ShimmerLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 is the root; the cast throws ClassCastException if the layout's root stops being
        // a MaterialCardView.
        this.rootCardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clears the layout tag that mapBindings used to recognise the root.
        this.rootCardView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag field starts with all 64 bits set; the constructor's call here narrows it to 0x1,
     * the only bit this layout uses, and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no layout variables, any id is reported as set and the value is not kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change is never handled and false is returned.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // Nothing is bound, so a rebind only clears the flags under the same lock that
        // invalidateAll uses.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
