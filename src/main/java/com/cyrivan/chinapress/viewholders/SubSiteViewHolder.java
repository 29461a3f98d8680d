/*
 * Binds one card per sub-site: it sizes the card to a fraction of the screen width, shows the
 * sub-site's title and fills a nested RecyclerView with that sub-site's ArticleAds. The
 * constructor wires the nested adapter once to mArticleAdsList. Each bindView clears and refills
 * that same list, switches between a shimmer placeholder and the list, and notifies the adapter.
 * The more button posts two EventBus events in a fixed order: the main category first, then the
 * sub-category on a later turn of the looper.
 */
package com.cyrivan.chinapress.viewholders;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.adapters.InnerSubSiteListingAdapter;
import com.cyrivan.chinapress.eventbus.MainCategoryNavigationEvent;
import com.cyrivan.chinapress.eventbus.SubCategoryNavigationEvent;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.SubSite;
import com.bumptech.glide.RequestManager;
import com.google.android.material.button.MaterialButton;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubSiteViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView recyclerView;
    private MaterialButton btn_subsite_more;
    private ShimmerLayout shimmer_container;
    private TextView txt_subsite_title;
    private Context mContext;
    /**
     * Created once and handed to the nested adapter in the constructor. bindView changes it in
     * place and never reassigns it, so this holder keeps feeding the instance the adapter was
     * built with.
     */
    private List<ArticleAds> mArticleAdsList = new ArrayList<>();
    private InnerSubSiteListingAdapter mInnerSubSiteListingAdapter;
    private CardView mCardView;

    public SubSiteViewHolder(@NonNull View itemView, Context context, RequestManager requestManager) {
        super(itemView);
        mContext = context;
        btn_subsite_more = itemView.findViewById(R.id.btn_subsite_more);
        shimmer_container = itemView.findViewById(R.id.shimmer_container);
        recyclerView = itemView.findViewById(R.id.recyclerview_inner_subsite_listing);
        txt_subsite_title = itemView.findViewById(R.id.txt_subsite_title);
        mCardView = itemView.findViewById(R.id.card_view_subsite);

        // Vertical scrolling is switched off, so the nested list never scrolls on its own inside
        // the card.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mInnerSubSiteListingAdapter = new InnerSubSiteListingAdapter(mContext, mArticleAdsList, requestManager);
        recyclerView.setAdapter(mInnerSubSiteListingAdapter);
    }

    public void bindView(List<SubSite> subSiteList) {
        // Uses the full display width from the system resources, not the parent's width. Example:
        // a display 1080 px wide gives 1080 / 1.9 ≈ 568 px in landscape and 1080 / 1.3 ≈ 831 px in
        // portrait.
        int widthInPX = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenOrientation = mContext.getResources().getConfiguration().orientation;
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCardView.getLayoutParams().width = (int) Math.round(widthInPX / 1.9);
        } else {
            mCardView.getLayoutParams().width = (int) Math.round(widthInPX / 1.3);
        }

        // The same title goes to the nested adapter and is captured by the click listener, so all
        // three use the sub-site bound last.
        String subsite_title = subSiteList.get(getAdapterPosition()).getSubsite_title();
        txt_subsite_title.setText(subsite_title);
        mInnerSubSiteListingAdapter.setSubSiteTitle(subsite_title);

        // A new listener replaces the old one on every bind, so a recycled holder posts the title
        // of its current sub-site.
        btn_subsite_more.setOnClickListener(v -> {
                    // post "地方" first so screen can show correct main category

                    EventBus.getDefault().post(new MainCategoryNavigationEvent(
                            mContext,
                            0,
                            "地方"
                    ));


                    // new Handler() binds to the calling thread's looper, which is the main thread
                    // during a click. This post therefore runs after the click handler returns, so
                    // the sub-category event goes out after the main-category one.
                    new Handler().post(() -> {
                        // post articles listing for sub category
                        EventBus.getDefault().post(new SubCategoryNavigationEvent(
                                mContext,
                                "地方",
                                subsite_title
                        ));
                    });
                }
        );

        if (mArticleAdsList.size() > 0)
            mArticleAdsList.clear();

        // If the entry or its list is null, mArticleAdsList stays empty. A NullPointerException
        // here is printed and swallowed, which also ends in the empty state below.
        try {
            if (getAdapterPosition() < subSiteList.size()) {
                List<ArticleAds> articleAdsList = subSiteList.get(getAdapterPosition()).getArticleAdsList();
                if (articleAdsList != null) {
                    mArticleAdsList.addAll(articleAdsList);
                }
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        // An empty list is shown as still loading, with the shimmer running and the nested list
        // hidden. Once items exist, the shimmer stops and the list shows.
        if (mArticleAdsList.size() > 0) {
            shimmer_container.stopShimmerAnimation();
            shimmer_container.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            shimmer_container.startShimmerAnimation();
            shimmer_container.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // Needed because the adapter's data changed in place rather than through a new list.
        mInnerSubSiteListingAdapter.notifyDataSetChanged();

    }


}
