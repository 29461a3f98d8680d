/*
 * A bound Android service whose only job is to hand out one ChannelInfoBinder created with the
 * service itself. Its lifecycle callbacks only log and then defer to the default Service
 * behaviour.
 */
package com.huawei.hms.flutter.ads.installreferrer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import unnamed.ChannelInfoBinder;

public class PpsChannelInfoService extends Service {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Created once per service instance, so every client bound to that instance receives the same
     * binder.
     */
    public final ChannelInfoBinder binder = new ChannelInfoBinder(this);

    @Override
    public final IBinder onBind(Intent intent) {
        Log.i("PpsChannelInfoService", "onBind");
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.i("PpsChannelInfoService", "onCreate");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("PpsChannelInfoService", "onDestroy");
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("PpsChannelInfoService", "onStartCommand");
        // Returns the start mode chosen by the base Service implementation.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        Log.i("PpsChannelInfoService", "onUnbind");
        // Returns the base Service result, which is false, so onRebind is not called on a later
        // bind.
        return super.onUnbind(intent);
    }
}
