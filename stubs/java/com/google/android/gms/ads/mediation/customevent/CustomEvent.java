/*
 * Stand-in for the Google Mobile Ads SDK (no registry serves it at the version this code is
 * written against): a plain stand-in that renders no ad and fetches nothing. See MediationHost.
 */
package com.google.android.gms.ads.mediation.customevent;

/** The older custom-event interface: the host creates the class by name and calls its request method. */
public interface CustomEvent {
    void onDestroy();

    void onPause();

    void onResume();
}
