/*
 * Sends this device's location notification choice to the server and publishes the server's reply.
 * locationNotification builds a JSON body from the device ID, the on/off flag and, when turning
 * on, the last known coordinates. It then posts the body and stores the reply text, or null, in a
 * LiveData the settings screen observes.
 */
package com.cyrivan.chinapress.viewmodels;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cyrivan.chinapress.networking.ApiService;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The settings page's location notification switch: registers this device, with its last known
 * location, for pushes about its area, or takes it off.
 */
public class SettingViewModel extends ViewModel {

    /**
     * This holds the raw reply body, or null when the call failed or the status was not
     * successful.
     */
    private final MutableLiveData<String> locationNotificationResult = new MutableLiveData<>();

    public LiveData<String> getLocationNotificationResult() {
        return locationNotificationResult;
    }

    @SuppressLint("HardwareIds")
    public void locationNotification(Context context, boolean enabled) {
        JsonObject body = new JsonObject();
        // ANDROID_ID identifies this install on this device, so the server can match later on/off
        // requests to the same record.
        body.addProperty("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        body.addProperty("platform", "android");
        // The flag is sent as the string "1" or "0", not as a JSON boolean.
        body.addProperty("location_notification", enabled ? "1" : "0");
        // A location is looked up only when turning the setting on, so turning it off sends no
        // coordinates.
        Location location = enabled ? lastKnownLocation(context) : null;
        // Without permission or a cached fix, the lat and lng keys are left out entirely.
        if (location != null) {
            body.addProperty("lat", String.valueOf(location.getLatitude()));
            body.addProperty("lng", String.valueOf(location.getLongitude()));
        }
        // The JSON is sent as a string body, and the reply is read as a string.
        ApiService.getInstance().getRestApi().updateLocationLatLong(body.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx status gives null, the same as a network failure.
                locationNotificationResult.setValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                locationNotificationResult.setValue(null);
            }
        });
    }

    @SuppressLint("MissingPermission")
    private static Location lastKnownLocation(Context context) {
        // Either fine or coarse permission is enough. With neither, no location is read.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are asked, in the order the system lists them. The first cached
        // fix is used, and no new fix is requested.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) return location;
        }
        return null;
    }
}
