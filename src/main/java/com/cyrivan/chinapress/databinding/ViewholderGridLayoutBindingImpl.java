/*
 * Builds the two-card grid binding from an already inflated view tree. A static table maps
 * twenty-four view ids to slots 1 to 24 of the array that ViewDataBinding.mapBindings fills, with
 * slot 0 holding the root LinearLayout. The private constructor casts each slot and passes it to
 * ViewholderGridLayoutBinding in that class's alphabetical parameter order. No variables or
 * observables are bound, so the single dirty bit only tracks whether the empty rebind pass has
 * run.
 */
package com.cyrivan.chinapress.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.cyrivan.chinapress.R;

public class ViewholderGridLayoutBindingImpl extends ViewholderGridLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static
    {
    	// There are no included layouts, so only the id table is resolved.
    	sIncludes = null;
    	sViewsWithIds = new android.util.SparseIntArray();
    	// Slots 1 to 11 hold the first card's views, and slots 12 to 24 hold the second card's
    	// views, including its two buttons.
    	sViewsWithIds.put(R.id.cv_news_item1, 1);
    	sViewsWithIds.put(R.id.news_item_layout1, 2);
    	sViewsWithIds.put(R.id.img_article_cover_card_view, 3);
    	sViewsWithIds.put(R.id.news_photo1, 4);
    	sViewsWithIds.put(R.id.news_title1, 5);
    	sViewsWithIds.put(R.id.news_time_label1, 6);
    	sViewsWithIds.put(R.id.news_click_number_label1, 7);
    	sViewsWithIds.put(R.id.img_has_audio1, 8);
    	sViewsWithIds.put(R.id.divider, 9);
    	sViewsWithIds.put(R.id.img_bookmark, 10);
    	sViewsWithIds.put(R.id.img_share, 11);
    	sViewsWithIds.put(R.id.cv_news_item2, 12);
    	sViewsWithIds.put(R.id.news_item_layout2, 13);
    	sViewsWithIds.put(R.id.btn_menu_title2, 14);
    	sViewsWithIds.put(R.id.btn_add2, 15);
    	sViewsWithIds.put(R.id.img_article_cover_card_view2, 16);
    	sViewsWithIds.put(R.id.news_photo2, 17);
    	sViewsWithIds.put(R.id.news_title2, 18);
    	sViewsWithIds.put(R.id.news_time_label2, 19);
    	sViewsWithIds.put(R.id.news_click_number_label2, 20);
    	sViewsWithIds.put(R.id.img_has_audio2, 21);
    	sViewsWithIds.put(R.id.divider2, 22);
    	sViewsWithIds.put(R.id.img_bookmark2, 23);
    	sViewsWithIds.put(R.id.img_share2, 24);
    }

    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    public ViewholderGridLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array size 25 is the twenty-four table entries plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ViewholderGridLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the table: btnAdd2 is the first parameter but reads slot 15,
        // because btn_add2 maps to 15. A mismatched index either throws ClassCastException or
        // silently binds the wrong view of the same type.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[22]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            );
        // Slot 0 is the root; the cast fails if the layout's root is no longer a LinearLayout.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to recognise the root.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag field starts with all bits set; this call from the constructor narrows it to 0x1
     * and schedules a rebind.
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
        // The lock matches the writers, so a caller on another thread sees the latest flag value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no layout variables, so every id is reported as set and the value is not
        // stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so every change notice returns false.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // Nothing is bound, so a rebind only clears the flags, which makes hasPendingBindings
        // return false.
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
