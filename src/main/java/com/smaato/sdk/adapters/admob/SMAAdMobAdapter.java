/*
 * Plugs Smaato into Google mediation as an Adapter. Initialization is reported as successful at
 * once, the adapter version is a fixed 1.0.0, and the Smaato SDK version is parsed once at class
 * load. The ad space id is pulled out of a mediation configuration's parameter string, and a
 * static hook hands teardown to DestroyActionsList.
 */
package com.smaato.sdk.adapters.admob;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.smaato.sdk.core.util.TextUtils;

import java.util.List;

public class SMAAdMobAdapter extends Adapter {

    private static final String TAG = SMAAdMobAdapter.class.getSimpleName();
    /**
     * Declared after TAG, so in textual initialization order the fallback log in createVersionInfo
     * already has its tag.
     */
    private static final VersionInfo SDK_VERSION = createVersionInfo();
    private static final VersionInfo ADAPTER_VERSION = new VersionInfo(1, 0, 0);

    /**
     * Splits on dots, so "22.7.2" gives 22, 7 and 2; a non-numeric or missing part throws, and the
     * version falls back to 0.0.0.
     */
    private static VersionInfo createVersionInfo() {
        try {
            String versionString = "22.7.2";
            String[] parts = versionString.split("\\.");

            int major = Integer.parseInt(parts[0]);
            int minor = Integer.parseInt(parts[1]);
            int micro = Integer.parseInt(parts[2]);

            return new VersionInfo(major, minor, micro);
        } catch (Exception e) {
            Log.d(TAG, "Invalid version name:22.7.2");
            return new VersionInfo(0, 0, 0);
        }
    }

    public static void onDestroy() {
        DestroyActionsList.destroy();
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        // Succeeds at once without reading the context or the configurations.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    public VersionInfo getVersionInfo() {
        return ADAPTER_VERSION;
    }

    public VersionInfo getSDKVersionInfo() {
        return SDK_VERSION;
    }

    public String extractAdspaceId(MediationAdConfiguration mediationAdConfiguration) {
        // Reads the string stored under parameter, parses it with TextUtils as a query string and
        // returns the entry for adSpaceId.
        final String rawParameter = mediationAdConfiguration.getServerParameters().getString("parameter");
        return TextUtils.parseQueryToCaseInsensitiveMap(rawParameter).get("adSpaceId");
    }

    public String getSmaatoAdapterVersion() {
        // Same literal that createVersionInfo parses, so keep the two in step when changing
        // either.
        return "22.7.2";
    }
}
