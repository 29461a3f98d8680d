package com.cyrivan.chinapress.tv.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.tv.model.TVListing;
import com.cyrivan.chinapress.tv.model.TVListingResource;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The videos of a TV category, page by page. After each page it gives the last post date and the
 * page's IDs, from which the next page's filter is made. A list is null when the call failed and
 * empty when the answer was bad.
 */
public class TVListingViewModel extends ViewModel {

    private final MutableLiveData<String> lastPostDate = new MutableLiveData<>();
    private final MutableLiveData<StringBuilder> stringBuilder = new MutableLiveData<>();

    public LiveData<String> getLastPostDate() {
        return lastPostDate;
    }

    public LiveData<StringBuilder> getStringBuilder() {
        return stringBuilder;
    }

    public LiveData<List<TVListing>> getCPTVListing(String api, int limit) {
        return listing(ApiService.getInstance().getRestApi().getCPTVListingResource(api, limit));
    }

    public LiveData<List<TVListing>> getMoreCPTVListing(String api, String filter, int limit) {
        return listing(ApiService.getInstance().getRestApi().getMoreCPTVListingResource(api, filter, limit));
    }

    private LiveData<List<TVListing>> listing(Call<TVListingResource> request) {
        MutableLiveData<List<TVListing>> liveData = new MutableLiveData<>();
        request.enqueue(new Callback<TVListingResource>() {
            @Override
            public void onResponse(Call<TVListingResource> call, Response<TVListingResource> response) {
                List<TVListing> listings = response.isSuccessful() && response.body() != null && response.body().getResource() != null
                        ? response.body().getResource() : new ArrayList<>();
                if (!listings.isEmpty()) {
                    StringBuilder ids = new StringBuilder();
                    for (TVListing listing : listings) {
                        ids.append(ids.length() > 0 ? "," : "").append(listing.getId());
                    }
                    stringBuilder.setValue(ids);
                    lastPostDate.setValue(listings.get(listings.size() - 1).getPost_date());
                }
                liveData.setValue(listings);
            }

            @Override
            public void onFailure(Call<TVListingResource> call, Throwable t) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }
}
