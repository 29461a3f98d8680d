/*
 * Binds one data-bound suggestion row. It shows the string in the title text view, and when that
 * view is tapped it passes the string to the SearchViewModel through setSearchHotKeywordLiveData.
 */
package com.cyrivan.chinapress.search.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.databinding.ItemSearchSuggestionListBinding;
import com.cyrivan.chinapress.search.SearchViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionViewHolder extends RecyclerView.ViewHolder {
    private List<String> mContainer;
    private Context mContext;
    private ItemSearchSuggestionListBinding binding;
    private SearchViewModel mSearchViewModel;

    public SearchSuggestionViewHolder(@NonNull ItemSearchSuggestionListBinding itemView, Context context, SearchViewModel searchViewModel) {
        super(itemView.getRoot());
        mContext = context;
        binding = itemView;
        mSearchViewModel = searchViewModel;
        mContainer = new ArrayList<>();
    }

    public void bindView(String title) {
        binding.tvTitle.setText(title);
        // Only the text view takes taps, not the whole row. The listener is reset on each bind,
        // and it captures the bound title, so a recycled holder reports the string it currently
        // shows.
        binding.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchViewModel.setSearchHotKeywordLiveData(title);

            }
        });
    }
}
