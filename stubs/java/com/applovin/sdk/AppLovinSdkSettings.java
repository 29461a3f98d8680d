/*
 * Stand-in for the AppLovin SDK's settings object (an ad service, not rebuilt here).
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {

    public AppLovinSdkSettings(Context context) {
    }
}
