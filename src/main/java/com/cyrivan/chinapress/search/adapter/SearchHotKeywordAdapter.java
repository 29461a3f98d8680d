/*
 * Displays a list of keyword strings in a RecyclerView, inflating one data-bound row per string
 * and handing each to a SearchHotKeywordViewHolder for binding. The list is stored by reference,
 * so the caller owns the data and must notify this adapter after changing it. The context and
 * SearchViewModel passed in are forwarded to every holder, which lets a tap on a row reach the
 * shared view model.
 */
package com.cyrivan.chinapress.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.databinding.ItemSearchHotKeywordBinding;
import com.cyrivan.chinapress.search.SearchViewModel;
import com.cyrivan.chinapress.search.viewholder.SearchHotKeywordViewHolder;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class SearchHotKeywordAdapter extends RecyclerView.Adapter<SearchHotKeywordViewHolder> {
    private Context mContext;
    private RequestManager mGlideRequestManager;
    private List<String> mSearchList;
    private SearchViewModel mSearchViewModel;

    public SearchHotKeywordAdapter(Context mContext, RequestManager glideRequestManager, List<String> mSearchList, SearchViewModel searchViewModel) {
        this.mContext = mContext;
        this.mGlideRequestManager = glideRequestManager;
        this.mSearchList = mSearchList;
        this.mSearchViewModel = searchViewModel;

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the stored list, so the list must be non-null and changes
        // to it show only after the adapter is notified.
        return mSearchList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHotKeywordViewHolder holder, int position) {
        holder.bindView(mSearchList.get(position));
    }

    @NonNull
    @Override
    public SearchHotKeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        final ItemSearchHotKeywordBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_search_hot_keyword, parent, false);
        return new SearchHotKeywordViewHolder(binding, mContext, mSearchViewModel);
    }
}
