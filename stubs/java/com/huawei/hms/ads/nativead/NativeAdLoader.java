/*
 * Stand-in for the Huawei Ads kit (an ad service no registry serves): no ad network is reached;
 * every load ends in the listener's onAdFailed call.
 */
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class NativeAdLoader {
    private final Builder builder;

    private NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    /** Answered on the main thread after the caller returns, with the builder's listener then. */
    public void loadAds(AdParam adParam, int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.adListener != null) {
                builder.adListener.onAdFailed(AdParam.ERROR_CODE_NO_AD);
            }
        });
    }

    public static class Builder {
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adId) {
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
