package com.cyrivan.chinapress.utils;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Keeps the device's newest location for the daily push list (lat and lng in the preferences).
 */
public class MyLocationListener implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {
        SharedPreferencesHelper.putString("PREF_LAST_LATITUDE", String.valueOf(location.getLatitude()));
        SharedPreferencesHelper.putString("PREF_LAST_LONGITUDE", String.valueOf(location.getLongitude()));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
