/*
 * Connects the big-image article card to its view fields. The static id table tells mapBindings
 * which slot of a seven-element array each id'd view fills, and the private constructor hands
 * those slots to the parent. With no variables or observed fields, the only state is mDirtyFlags,
 * which invalidateAll sets and executeBindings clears under the instance lock.
 */
package com.cyrivan.chinapress.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.cyrivan.chinapress.R;

/**
 * Big image card binding with no variables; rebinding only resets the dirty flags.
 */
public class CardviewArticleBigImageBindingImpl extends CardviewArticleBigImageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static
    {
    	sIncludes = null;
    	// Slot 0 belongs to the root card, so six ids plus the root give the array size 7.
    	sViewsWithIds = new android.util.SparseIntArray();
    	sViewsWithIds.put(R.id.news_item_layout, 1);
    	sViewsWithIds.put(R.id.news_photo, 2);
    	sViewsWithIds.put(R.id.news_title, 3);
    	sViewsWithIds.put(R.id.news_time_label, 4);
    	sViewsWithIds.put(R.id.news_click_number_label, 5);
    	sViewsWithIds.put(R.id.img_has_audio, 6);
    }

    public CardviewArticleBigImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CardviewArticleBigImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 6, img_has_audio,
        // goes second, and slot 1, the item layout, goes fourth.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.cyrivan.chinapress.utils.AdjustableImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Removes the tag that mapBindings read from the root before setRootTag stores this
        // binding on the view.
        this.cvNewsItem.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the single flag and schedules a rebind.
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
            // Stays true from construction until executeBindings has run once.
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
