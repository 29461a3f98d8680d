package com.cyrivan.chinapress.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.cyrivan.chinapress.R;

/**
 * Web page binding with no variables; rebinding only resets the dirty flags.
 */
public class ActivityWebviewBindingImpl extends ActivityWebviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static
    {
    	sIncludes = null;
    	sViewsWithIds = new android.util.SparseIntArray();
    	sViewsWithIds.put(R.id.appbarlayout, 1);
    	sViewsWithIds.put(R.id.toolbar, 2);
    	sViewsWithIds.put(R.id.img_toolbar_app_logo, 3);
    	sViewsWithIds.put(R.id.tv_toolbar, 4);
    	sViewsWithIds.put(R.id.share_icon, 5);
    	sViewsWithIds.put(R.id.refresh_icon, 6);
    	sViewsWithIds.put(R.id.webview, 7);
    	sViewsWithIds.put(R.id.lottie_animation_loading, 8);
    }

    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    public ActivityWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.cyrivan.chinapress.utils.ObservableWebView) bindings[7]
            );
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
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
