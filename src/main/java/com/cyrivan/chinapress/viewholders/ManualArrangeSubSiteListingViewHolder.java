/*
 * Row holder that shows one sub-site as a MaterialButton labeled with its title; no click or touch
 * listener is attached here.
 */
package com.cyrivan.chinapress.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.models.SubSite;
import com.google.android.material.button.MaterialButton;

public class ManualArrangeSubSiteListingViewHolder extends RecyclerView.ViewHolder {
    private MaterialButton mBtnSubSiteTitle;

    public ManualArrangeSubSiteListingViewHolder(View itemView, Context context) {
        super(itemView);

        /*IDEA: initialize all ui object */
        mBtnSubSiteTitle = itemView.findViewById(R.id.btn_custom_arrange_subsite);
    }

    /**
     * Sets the text on every bind, so a recycled button never keeps a previous sub-site's title.
     */
    public void bindView(final SubSite subSite) {
        /*IDEA: set all ui value or event listener*/
        mBtnSubSiteTitle.setText(subSite.getSubsite_title());
    }

}
