/*
 * Binds one data-bound keyword row. It shows the string in the title view, and a tap anywhere on
 * the title container pushes that same string into the SearchViewModel through
 * setSearchSuggestionKeywordLiveData. That call is how a selection leaves the list.
 */
package com.cyrivan.chinapress.search.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.databinding.ItemSearchHotKeywordBinding;
import com.cyrivan.chinapress.search.SearchViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchHotKeywordViewHolder extends RecyclerView.ViewHolder {
    private List<String> mContainer;
    private Context mContext;
    private ItemSearchHotKeywordBinding binding;
    private SearchViewModel mSearchViewModel;

    public SearchHotKeywordViewHolder(@NonNull ItemSearchHotKeywordBinding itemView, Context context, SearchViewModel searchViewModel) {
        super(itemView.getRoot());
        mContext = context;
        binding = itemView;
        mSearchViewModel = searchViewModel;
        mContainer = new ArrayList<>();
    }

    public void bindView(String title) {
        binding.tvTitle.setText(title);
        // A new listener replaces the old one on every bind. A recycled holder therefore reports
        // the keyword it shows now, because the lambda captures the bound title.
        binding.llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchViewModel.setSearchSuggestionKeywordLiveData(title);
            }
        });
    }
}
