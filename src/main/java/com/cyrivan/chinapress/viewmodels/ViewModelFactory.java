/*
 * Supplies one shared MainActivityViewModel to any ViewModelProvider that uses this factory. It
 * caches the view model by simple class name in a map held by a lazily created singleton. Any
 * other requested class raises IllegalArgumentException.
 */
package com.cyrivan.chinapress.viewmodels;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;

public class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ViewModelFactory INSTANCE;
    private HashMap<String, ViewModel> hashMapViewModel;

    public ViewModelFactory() {
        super();
        hashMapViewModel = new HashMap<>();
    }

    private void addViewModel(String key, ViewModel viewModel) {
        hashMapViewModel.put(key, viewModel);
    }

    public static ViewModelFactory getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ViewModelFactory();
        }
        return INSTANCE;
    }

    /**
     * One factory for the whole app, so every screen shares the MainActivityViewModel it holds.
     */
    public static ViewModelFactory getInstance(Application application) {
        return getInstance();
    }

    private ViewModel getViewModel(String key) {
        return hashMapViewModel.get(key);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes, so asking for ViewModel itself returns the
        // cached MainActivityViewModel. The first call creates the view model, and later calls
        // return the same object.
        if (modelClass.isAssignableFrom(MainActivityViewModel.class)) {
            Log.e("FACTORY", "ASSIGN MAIN VIEW MODEL");

            String className = MainActivityViewModel.class.getSimpleName();
            if (this.hashMapViewModel.containsKey(className)) {
                return (T) getViewModel(className);
            } else {
                addViewModel(className, new MainActivityViewModel());
                return (T) getViewModel(className);
            }
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
