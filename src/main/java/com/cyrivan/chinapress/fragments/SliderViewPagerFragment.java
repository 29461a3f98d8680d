/*
 * Builds one slider page from an article passed as a Parcelable argument; newInstance is the way
 * to create it, since onCreateView reads the article back from the arguments. A tap writes the
 * article into a MobileArticleClickedViewModel scoped to the parent fragment or the activity.
 */
package com.cyrivan.chinapress.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.viewmodels.MobileArticleClickedViewModel;

/**
 * One page of an article slider: the article's cover and title. A tap hands the article to the
 * listing that hosts the slider, which opens it.
 */
public class SliderViewPagerFragment extends Fragment {

    private static final String ARG_ARTICLE = "articleAds";

    /**
     * Arguments survive fragment recreation, unlike constructor parameters.
     */
    public static SliderViewPagerFragment newInstance(ArticleAds articleAds) {
        SliderViewPagerFragment fragment = new SliderViewPagerFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ARTICLE, articleAds);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider_view_pager, container, false);
        // requireArguments throws IllegalStateException if the fragment was not built through
        // newInstance.
        ArticleAds articleAds = requireArguments().getParcelable(ARG_ARTICLE);
        // With no article the page shows blank views and has no click listener.
        if (articleAds != null) {
            ((TextView) view.findViewById(R.id.txt_slider_title)).setText(articleAds.getPost_title());
            // cp_default shows while the cover loads and stays if the load fails.
            Glide.with(this).load(articleAds.getCover_image()).placeholder(R.drawable.cp_default)
                    .error(R.drawable.cp_default).into((ImageView) view.findViewById(R.id.img_slider));
            // The owner is resolved at click time: the parent fragment if there is one, otherwise
            // the activity.
            view.setOnClickListener(v -> new ViewModelProvider(getParentFragment() != null ? getParentFragment() : requireActivity())
                    .get(MobileArticleClickedViewModel.class).setArticleAdsSingleLiveEvent(articleAds));
        }
        return view;
    }
}
