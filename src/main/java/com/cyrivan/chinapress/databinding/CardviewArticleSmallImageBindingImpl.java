/*
 * Maps the thirteen id'd views of the small-image article row into a fourteen-slot array and
 * passes them to the parent constructor. The row declares no variables or observed fields, so the
 * binding lifecycle reduces to one dirty flag. invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set, all under the
 * instance lock.
 */
package com.cyrivan.chinapress.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.cyrivan.chinapress.R;

/**
 * Small image row binding with no variables; rebinding only resets the dirty flags.
 */
public class CardviewArticleSmallImageBindingImpl extends CardviewArticleSmallImageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static
    {
    	sIncludes = null;
    	// Slots start at 1 because mapBindings puts the tagged root card in slot 0; the highest
    	// slot, 13, plus the root gives the count 14.
    	sViewsWithIds = new android.util.SparseIntArray();
    	sViewsWithIds.put(R.id.news_item_layout, 1);
    	sViewsWithIds.put(R.id.news_photo, 2);
    	sViewsWithIds.put(R.id.news_title, 3);
    	sViewsWithIds.put(R.id.news_time_label, 4);
    	sViewsWithIds.put(R.id.iv_eye, 5);
    	sViewsWithIds.put(R.id.news_view_count_label, 6);
    	sViewsWithIds.put(R.id.news_click_number_label, 7);
    	sViewsWithIds.put(R.id.hotnews_layout, 8);
    	sViewsWithIds.put(R.id.iv_count, 9);
    	sViewsWithIds.put(R.id.emoji_count, 10);
    	sViewsWithIds.put(R.id.img_has_audio, 11);
    	sViewsWithIds.put(R.id.img_share, 12);
    	sViewsWithIds.put(R.id.img_bookmark, 13);
    }

    public CardviewArticleSmallImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CardviewArticleSmallImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects views sorted by field name, so slots are read out of order:
        // emoji_count from slot 10 comes second, while slot 6 for news_view_count_label is passed
        // last.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.cyrivan.chinapress.utils.AdjustableImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the root's tag, which mapBindings used to find the root, then registers this
        // binding as the view's root tag.
        this.cvNewsItem.setTag(null);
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
