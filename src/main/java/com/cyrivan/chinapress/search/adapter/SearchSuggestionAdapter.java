/*
 * Shows a list of suggestion strings in a RecyclerView, inflating one data-bound row per entry and
 * passing the shared context and SearchViewModel to each SearchSuggestionViewHolder so that row
 * taps can reach the view model. It keeps the caller's list reference, so the caller must notify
 * the adapter after changing that list.
 */
package com.cyrivan.chinapress.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.databinding.ItemSearchSuggestionListBinding;
import com.cyrivan.chinapress.search.SearchViewModel;
import com.cyrivan.chinapress.search.viewholder.SearchSuggestionViewHolder;

import java.util.List;

public class SearchSuggestionAdapter extends RecyclerView.Adapter<SearchSuggestionViewHolder> {
    private Context mContext;
    private List<String> mSearchList;
    private SearchViewModel mSearchViewModel;

    public SearchSuggestionAdapter(Context mContext, List<String> mSearchList, SearchViewModel searchViewModel) {
        this.mContext = mContext;
        this.mSearchList = mSearchList;
        this.mSearchViewModel = searchViewModel;
    }

    @Override
    public int getItemCount() {
        return mSearchList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SearchSuggestionViewHolder holder, int position) {
        // position indexes the same list read by getItemCount, so it stays valid only while the
        // list is changed together with adapter notifications.
        holder.bindView(mSearchList.get(position));
    }

    @NonNull
    @Override
    public SearchSuggestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ItemSearchSuggestionListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_search_suggestion_list, parent, false);
        return new SearchSuggestionViewHolder(binding, mContext, mSearchViewModel);
    }
}
