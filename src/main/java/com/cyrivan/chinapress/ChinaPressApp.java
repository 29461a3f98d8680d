/*
 * Sets up the whole process once at startup: onCreate starts Firebase, registers a process-wide
 * lifecycle observer, replaces the default typefaces, prepares shared preferences and then starts
 * a series of analytics, push and ad SDKs in a fixed order. It keeps a few handles that other code
 * reads back through getters or public fields. The same object observes the process lifecycle, so
 * its onStart and onStop flip the static wasInForeground flag as the app as a whole enters or
 * leaves the foreground. The other lifecycle callbacks do nothing.
 */
package com.cyrivan.chinapress;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.amazon.device.ads.AdRegistration;
import com.cyrivan.chinapress.onesignal.MyNotificationOpenHandler;
import com.cyrivan.chinapress.utils.FontsOverride;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.evlerio.imadsdk.core.sdk.IMAdSdkBuilder;
import com.evlerio.imadsdk.engage.IMAdEngage;
import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.google.android.gms.ads.MobileAds;
import com.google.android.instantapps.InstantApps;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OneSignal;
import com.ogury.sdk.Ogury;
import com.ogury.sdk.OguryConfiguration;
import com.smaato.sdk.core.Config;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.log.LogLevel;
import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.Taboola;

public class ChinaPressApp extends MultiDexApplication implements DefaultLifecycleObserver {

    /**
     * Static so any code can reach analytics without a context; it is null until onCreate has run,
     * and getFirebaseAnalytics returns that null before then.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * True between a process-level start and stop, false before the first start and after each
     * stop; only onStart and onStop below write it.
     */
    public static boolean wasInForeground;
    /**
     * Stays null in instant apps and when building the engage client throws a
     * NullPointerException, so callers of getImAdEngage must check for null.
     */
    private IMAdEngage mImAdEngage;
    private final String APPHARBR_API_KEY = "YOUR_APPHARBR_API_KEY";
    private final String SMAATO_PUBLISHER_ID = "YOUR_SMAATO_PUBLISHER_ID";

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Makes classes in secondary dex files loadable before onCreate runs and uses them.
        MultiDex.install(base);
    }

    public IMAdEngage getImAdEngage() {
        return mImAdEngage;
    }

    /**
     * Process lifecycle callback, told apart from the Application onCreate below by its
     * LifecycleOwner parameter; it is left empty, as are onDestroy, onPause and onResume.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        wasInForeground = true;
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        wasInForeground = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The default Firebase app has to exist before FirebaseAnalytics.getInstance and the
        // messaging call further down use it.
        FirebaseApp.initializeApp(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Registers this object for process-wide events, which is what drives onStart, onStop and
        // thus wasInForeground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // All four system typeface names point at the same asset font, so every font family
        // renders alike.
        FontsOverride.setDefaultFont(this, "DEFAULT", "fonts/DroidSans.ttf");
        FontsOverride.setDefaultFont(this, "MONOSPACE", "fonts/DroidSans.ttf");
        FontsOverride.setDefaultFont(this, "SERIF", "fonts/DroidSans.ttf");
        FontsOverride.setDefaultFont(this, "SANS_SERIF", "fonts/DroidSans.ttf");
        SharedPreferencesHelper.init(getApplicationContext());

        // Init comscore
        PublisherConfiguration myPublisherConfig = new PublisherConfiguration.Builder()
                .publisherId("YOUR_COMSCORE_PUBLISHER_ID")
                .build();
        Analytics.getConfiguration().addClient(myPublisherConfig);
        Analytics.getConfiguration().enableImplementationValidationMode();
        Analytics.start(getApplicationContext());

        // Init Admob
        try {
            // A NullPointerException here is only logged, so the remaining SDKs still start.
            MobileAds.initialize(this);
            MobileAds.setAppMuted(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Init IMAd engage (not available in instant apps)
        if (!InstantApps.isInstantApp(this)) {
            try {
                mImAdEngage = IMAdEngage.with(new IMAdSdkBuilder(this).build(), "YOUR_IMAD_PROPERTY_ID");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        OneSignal.initWithContext(this);
        OneSignal.setNotificationOpenedHandler(new MyNotificationOpenHandler(this));

        AppLovinSdk.getInstance("YOUR_APPLOVIN_SDK_KEY",
                new AppLovinSdkSettings(this), this)
                .initializeSdk();

        // The publisher info stays readable through the public field tblPublisherInfo after
        // Taboola.init.
        tblPublisherInfo = new TBLPublisherInfo("YOUR_TABOOLA_PUBLISHER_NAME").setApiKey("YOUR_TABOOLA_API_KEY");
        Taboola.init(tblPublisherInfo);

        // INIT OGURY SDK
        OguryConfiguration configuration = new OguryConfiguration.Builder(this, "YOUR_OGURY_ASSET_KEY").build();
        Ogury.start(configuration);

        // INIT Amazon ads SDK
        AdRegistration.getInstance("YOUR_AMAZON_APP_KEY", this);
        AdRegistration.useGeoLocation(true);

        // INIT Smaato SDK
        SmaatoSdk.init(this, Config.builder().setLogLevel(LogLevel.INFO)
                .setHttpsOnly(false)
                .build(), SMAATO_PUBLISHER_ID);
    }

    /**
     * Set once in onCreate; null before that.
     */
    public TBLPublisherInfo tblPublisherInfo;
}
