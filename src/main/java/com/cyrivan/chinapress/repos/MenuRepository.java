/*
 * Fetches the main and sub menu lists from the REST API and exposes each as LiveData. Every call
 * to getMainMenuAPI or getSubMenuAPI starts a new asynchronous request and returns a new LiveData,
 * so callers should keep the returned object instead of calling again. The value is set once from
 * the Retrofit callback. On success it is the parsed list. For an unsuccessful response or an
 * empty body it is an empty list. On failure it is null, so observers must handle null and empty
 * separately.
 */
package com.cyrivan.chinapress.repos;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.menu.model.MainMenuResource;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.cyrivan.chinapress.menu.model.SubMenuResource;
import com.cyrivan.chinapress.networking.ApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuRepository {

    private static final String TAG = "MenuRepository";

    private Application application;

    public MenuRepository(Application application) {
        this.application = application;
    }

    public LiveData<List<MainMenu>> getMainMenuAPI() {
        final MutableLiveData<List<MainMenu>> liveData = new MutableLiveData<>();
        // This list belongs to this one request and is the same instance that observers receive.
        final List<MainMenu> mainMenus = new ArrayList<>();
        Call<MainMenuResource> call = ApiService.getInstance().getRestApi().getMainMenuResource();
        call.enqueue(new Callback<MainMenuResource>() {
            @Override
            public void onResponse(Call<MainMenuResource> call, Response<MainMenuResource> response) {

                Log.e(TAG, call.request().url().toString());

                if (response.isSuccessful() && response.body() != null) {
                    // A new list is still empty here, so the clear only has an effect if the
                    // callback fires more than once.
                    if (mainMenus.size() > 0) {
                        mainMenus.clear();
                    }
                    mainMenus.addAll(response.body().getResource());
                    // setValue is allowed here because Retrofit on Android delivers enqueue
                    // callbacks on the main thread.
                    liveData.setValue(mainMenus);
                } else {
                    // An HTTP error or a missing body gives an empty list, not null.
                    liveData.setValue(mainMenus);
                }

            }

            @Override
            public void onFailure(Call<MainMenuResource> call, Throwable t) {
                // Null means the request failed to run or the response could not be parsed.
                liveData.setValue(null);
            }
        });

        return liveData;
    }

    /**
     * Works like getMainMenuAPI but against the sub-category endpoint, with the same rule of an
     * empty list on a bad response and null on failure.
     */
    public LiveData<List<SubMenu>> getSubMenuAPI() {
        final MutableLiveData<List<SubMenu>> liveData = new MutableLiveData<>();
        final List<SubMenu> subMenus = new ArrayList<>();
        Call<SubMenuResource> call = ApiService.getInstance().getRestApi().getSubMenuResource();
        call.enqueue(new Callback<SubMenuResource>() {
            @Override
            public void onResponse(Call<SubMenuResource> call, Response<SubMenuResource> response) {

                Log.e(TAG, call.request().url().toString());

                if (response.isSuccessful() && response.body() != null) {
                    if (subMenus.size() > 0) {
                        subMenus.clear();
                    }
                    subMenus.addAll(response.body().getResource());
                    liveData.setValue(subMenus);
                } else {
                    liveData.setValue(subMenus);
                }
            }


            @Override
            public void onFailure(Call<SubMenuResource> call, Throwable t) {
                liveData.setValue(null);
            }
        });

        return liveData;
    }

    /** The most searched keywords; null on failure, empty on a bad answer. */
    public LiveData<List<String>> getSearchHotList(String url) {
        return getStrings(url);
    }

    /** Keywords and titles that hold what was typed; null on failure, empty on a bad answer. */
    public LiveData<List<String>> getSearchSuggestion(String url, String keyword) {
        return getStrings(url + Uri.encode(keyword));
    }

    private LiveData<List<String>> getStrings(String url) {
        final MutableLiveData<List<String>> liveData = new MutableLiveData<>();
        ApiService.getInstance().getRestApi().getStringListResource(url).enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                liveData.setValue(response.isSuccessful() && response.body() != null ? response.body() : new ArrayList<>());
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }
}
