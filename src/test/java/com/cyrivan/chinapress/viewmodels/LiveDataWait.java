/*
 * Blocks the test until a LiveData delivers a value. It observes forever and idles the Robolectric
 * main looper in 5 ms steps for up to 30 seconds.
 */
package com.cyrivan.chinapress.viewmodels;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicReference;

/** Runs the main looper until a LiveData gets a value (Retrofit answers on the main thread). */
public final class LiveDataWait {

    /**
     * This sentinel differs from null, so a published null counts as a value and is returned.
     */
    private static final Object NOTHING = new Object();

    @SuppressWarnings("unchecked")
    public static <T> T value(LiveData<T> liveData) throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>(NOTHING);
        // observeForever needs no lifecycle owner; the observer stays attached after value
        // returns.
        liveData.observeForever(got::set);
        long end = System.currentTimeMillis() + 30000;
        while (got.get() == NOTHING && System.currentTimeMillis() < end) {
            // Idling runs the tasks posted to the main thread, where the answer is delivered.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // After 30 seconds without any delivery, the test fails instead of hanging.
        if (got.get() == NOTHING) throw new AssertionError("no value");
        return (T) got.get();
    }
}
