/*
 * Builds the TV listing binding from an already inflated view tree. A static table maps eighteen
 * view ids to slots 1 to 18 of the array that ViewDataBinding.mapBindings fills. The private
 * constructor casts every slot, including root slot 0, and passes it to
 * ViewholderTvListingBinding, so there is no separate private root field. No variables or
 * observables are bound, so the one dirty bit only tracks the empty rebind pass.
 */
package com.cyrivan.chinapress.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.cyrivan.chinapress.R;

public class ViewholderTvListingBindingImpl extends ViewholderTvListingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static
    {
    	// There are no included layouts, so only the id table is resolved.
    	sIncludes = null;
    	// The root has no entry here because mapBindings always puts it in slot 0.
    	sViewsWithIds = new android.util.SparseIntArray();
    	sViewsWithIds.put(R.id.news_item_layout, 1);
    	sViewsWithIds.put(R.id.img_container, 2);
    	sViewsWithIds.put(R.id.img_article_cover_card_view, 3);
    	sViewsWithIds.put(R.id.player_container, 4);
    	sViewsWithIds.put(R.id.webview_tv_player, 5);
    	sViewsWithIds.put(R.id.img_tv_thumbnail, 6);
    	sViewsWithIds.put(R.id.lottie_play_ic, 7);
    	sViewsWithIds.put(R.id.container_datetime, 8);
    	sViewsWithIds.put(R.id.txt_tv_date_time, 9);
    	sViewsWithIds.put(R.id.txt_tv_view_count, 10);
    	sViewsWithIds.put(R.id.imageview_play_ic, 11);
    	sViewsWithIds.put(R.id.txt_tv_title, 12);
    	sViewsWithIds.put(R.id.txt_tv_descriptions, 13);
    	sViewsWithIds.put(R.id.rl_info_share_bookmark, 14);
    	sViewsWithIds.put(R.id.img_bookmark, 15);
    	sViewsWithIds.put(R.id.img_share, 16);
    	sViewsWithIds.put(R.id.txt_tv_more, 17);
    	sViewsWithIds.put(R.id.devider, 18);
    }

    public ViewholderTvListingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array size 19 is the eighteen table entries plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ViewholderTvListingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, goes to the cvNewsItem parameter, so its cast fails if the layout root
        // stops being a LinearLayout.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[18]
            , (android.widget.ImageView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.webkit.WebView) bindings[5]
            );
        // cvNewsItem is the root here, so this clears the layout tag that mapBindings used to
        // recognise it.
        this.cvNewsItem.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Narrows the all-ones initial flags to 0x1 and schedules a rebind.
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
        // The lock matches invalidateAll and executeBindings, so the flag read here is current.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist, so every id is reported as set and the value is not kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so false is always returned.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // Nothing is bound; clearing the flags ends the pending state that invalidateAll began.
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
