/*
 * Fetches the flash news list over the network on every call and returns a new LiveData per
 * request. The value tells three outcomes apart: null for a failed call, an empty list for an
 * unsuccessful or bodiless answer, and the list itself otherwise.
 */
package com.cyrivan.chinapress.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cyrivan.chinapress.models.FlashNews;
import com.cyrivan.chinapress.models.FlashNewsResource;
import com.cyrivan.chinapress.networking.ApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The flash news slots (kuaixun): each call asks again; null when the call failed, empty when the
 * answer was bad.
 */
public class FlashNewsViewModel extends ViewModel {

    /**
     * Nothing is cached. Each call sends a request, and the caller must observe the LiveData this
     * call returns.
     */
    public LiveData<List<FlashNews>> getFlashNewsData() {
        MutableLiveData<List<FlashNews>> liveData = new MutableLiveData<>();
        ApiService.getInstance().getRestApi().getFlashNewsResource().enqueue(new Callback<FlashNewsResource>() {
            @Override
            public void onResponse(Call<FlashNewsResource> call, Response<FlashNewsResource> response) {
                // Retrofit on Android runs callbacks on the main thread, which is what setValue
                // requires. A non-2xx status, a missing body or a missing resource all give an
                // empty list.
                liveData.setValue(response.isSuccessful() && response.body() != null && response.body().getResource() != null
                        ? response.body().getResource() : new ArrayList<>());
            }

            @Override
            public void onFailure(Call<FlashNewsResource> call, Throwable t) {
                // Null rather than empty lets observers tell a network failure apart from an empty
                // answer.
                liveData.setValue(null);
            }
        });
        return liveData;
    }
}
