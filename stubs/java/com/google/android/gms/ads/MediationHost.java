/*
 * Stand-in for the Google Mobile Ads SDK (no registry serves it at the version this code is
 * written against): a plain stand-in that renders no ad and fetches nothing. See MediationHost.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.NativeAdMapper;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The host's part of the stand-in. A load is answered on the main looper (so a listener set after
 * loadAd still hears it). An ad unit with a mediation setting (MobileAds.setMediationSetting) goes
 * to its adapter as the real host does: the class is created by name, initialised with the server
 * parameter "parameter", asked to load the format, and its ad or error is handed to the app's
 * listener. Without one: an ad unit set to fail (MobileAds.setLoadError) fails with that code, an
 * empty ad unit id is an invalid request, and any other ad unit loads an empty ad.
 */
public final class MediationHost {
    public static final String DOMAIN = "com.google.android.gms.ads";
    private static final String TAG = "MediationHost";
    static final Map<String, String[]> settings = new HashMap<>();
    static final Map<String, Integer> errors = new HashMap<>();
    static final Set<String> videoAdUnits = new HashSet<>();

    private MediationHost() {
    }

    interface Load {
        void run(Object adapter, Bundle serverParameters, String className);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The answer for an ad unit without mediation: null when it fills. */
    static LoadAdError plainError(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit ID.", DOMAIN, null, null);
        }
        Integer code = errors.get(adUnitId);
        return code == null ? null : new LoadAdError(code, code == AdRequest.ERROR_CODE_NO_FILL ? "No fill." : "Request failed.", DOMAIN, null, null);
    }

    static LoadAdError loadError(AdError error, String className) {
        return new LoadAdError(error.getCode(), error.getMessage(), error.getDomain(), error.getCause(), new ResponseInfo(className));
    }

    /** Creates the ad unit's adapter by class name, initialises an Adapter, then runs the load. */
    private static void mediate(Context context, String adUnitId, Consumer<LoadAdError> fail, Load load) {
        String className = settings.get(adUnitId)[0];
        Bundle serverParameters = new Bundle();
        serverParameters.putString("parameter", settings.get(adUnitId)[1]);
        Object adapter;
        try {
            adapter = Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
            Log.e(TAG, "Could not instantiate mediation adapter: " + className, e);
            fail.accept(new LoadAdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, "Could not instantiate mediation adapter: " + className, DOMAIN, null, new ResponseInfo(className)));
            return;
        }
        if (!(adapter instanceof Adapter)) {
            load.run(adapter, serverParameters, className);
            return;
        }
        ((Adapter) adapter).initialize(context, new InitializationCompleteCallback() {
            @Override
            public void onInitializationSucceeded() {
                load.run(adapter, serverParameters, className);
            }

            @Override
            public void onInitializationFailed(String error) {
                fail.accept(new LoadAdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, error, DOMAIN, null, new ResponseInfo(className)));
            }
        }, Collections.singletonList(new MediationConfiguration(serverParameters)));
    }

    private static LoadAdError notAnAdapter(String className) {
        return new LoadAdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, className + " is not a mediation adapter for this format.", DOMAIN, null, new ResponseInfo(className));
    }

    static void loadBanner(BaseAdView view, AdRequest request) {
        post(() -> {
            if (!settings.containsKey(view.getAdUnitId())) {
                BannerEvents events = new BannerEvents(view, null);
                LoadAdError error = plainError(view.getAdUnitId());
                if (error != null) {
                    events.onAdFailedToLoad(error);
                } else {
                    events.onAdLoaded(null);
                }
                return;
            }
            BannerEvents fail = new BannerEvents(view, null);
            mediate(view.getContext(), view.getAdUnitId(), fail::onAdFailedToLoad, (adapter, serverParameters, className) -> {
                BannerEvents events = new BannerEvents(view, className);
                Bundle extras = request.getNetworkExtrasBundle(adapter.getClass());
                if (adapter instanceof CustomEventBanner) {
                    ((CustomEventBanner) adapter).requestBannerAd(view.getContext(), events, serverParameters.getString("parameter"),
                            view.getAdSize(), () -> false, extras);
                } else if (adapter instanceof Adapter) {
                    ((Adapter) adapter).loadBannerAd(new MediationBannerAdConfiguration(view.getContext(), serverParameters, extras, view.getAdSize()),
                            new MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>() {
                                @Override
                                public MediationBannerAdCallback onSuccess(MediationBannerAd ad) {
                                    events.onAdLoaded(ad.getView());
                                    return events;
                                }

                                @Override
                                public void onFailure(AdError adError) {
                                    events.onAdFailedToLoad(adError);
                                }
                            });
                } else {
                    events.onAdFailedToLoad(notAnAdapter(className));
                }
            });
        });
    }

    /** Puts a banner's ad view into the app's ad view and tells the app's listener. */
    static class BannerEvents implements MediationBannerAdCallback, CustomEventBannerListener {
        private final BaseAdView view;
        private final String className;

        BannerEvents(BaseAdView view, String className) {
            this.view = view;
            this.className = className;
        }

        private AdListener listener() {
            return view.getAdListener() != null ? view.getAdListener() : new AdListener() { };
        }

        @Override
        public void onAdLoaded(View adView) {
            view.removeAllViews();
            if (adView != null) {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                view.addView(adView);
            }
            listener().onAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(AdError adError) {
            listener().onAdFailedToLoad(className == null ? (LoadAdError) adError : loadError(adError, className));
        }

        @Override
        public void onAdClicked() {
            listener().onAdClicked();
        }

        @Override
        public void reportAdClicked() {
            listener().onAdClicked();
        }

        @Override
        public void reportAdImpression() {
            listener().onAdImpression();
        }

        @Override
        public void onAdOpened() {
            listener().onAdOpened();
        }

        @Override
        public void onAdClosed() {
            listener().onAdClosed();
        }

        @Override
        public void onAdLeftApplication() {
        }
    }

    public static void loadInterstitial(Context context, String adUnitId, AdRequest request, AdLoadCallback<? super AdManagerInterstitialAd> callback) {
        post(() -> {
            if (!settings.containsKey(adUnitId)) {
                LoadAdError error = plainError(adUnitId);
                if (error != null) {
                    callback.onAdFailedToLoad(error);
                } else {
                    callback.onAdLoaded(new HostedInterstitial(adUnitId, null));
                }
                return;
            }
            mediate(context, adUnitId, callback::onAdFailedToLoad, (adapter, serverParameters, className) -> {
                if (!(adapter instanceof Adapter)) {
                    callback.onAdFailedToLoad(notAnAdapter(className));
                    return;
                }
                ((Adapter) adapter).loadInterstitialAd(new MediationInterstitialAdConfiguration(context, serverParameters, request.getNetworkExtrasBundle(adapter.getClass())),
                        new MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>() {
                            @Override
                            public MediationInterstitialAdCallback onSuccess(MediationInterstitialAd ad) {
                                HostedInterstitial hosted = new HostedInterstitial(adUnitId, ad);
                                callback.onAdLoaded(hosted);
                                return hosted;
                            }

                            @Override
                            public void onFailure(AdError adError) {
                                callback.onAdFailedToLoad(loadError(adError, className));
                            }
                        });
            });
        });
    }

    /** Full-screen content events, as an adapter reports them, for the app's callback. */
    abstract static class FullScreenEvents {
        FullScreenContentCallback fullScreenContentCallback;

        FullScreenContentCallback events() {
            return fullScreenContentCallback != null ? fullScreenContentCallback : new FullScreenContentCallback() { };
        }

        public void reportAdClicked() {
            events().onAdClicked();
        }

        public void reportAdImpression() {
            events().onAdImpression();
        }

        public void onAdOpened() {
            events().onAdShowedFullScreenContent();
        }

        public void onAdClosed() {
            events().onAdDismissedFullScreenContent();
        }

        public void onAdFailedToShow(AdError adError) {
            events().onAdFailedToShowFullScreenContent(adError);
        }

        /** A plain ad has no screen to keep up: it is shown, seen and dismissed at once. */
        void showPlain(Runnable reward) {
            post(() -> {
                onAdOpened();
                reportAdImpression();
                reward.run();
                onAdClosed();
            });
        }
    }

    /** An interstitial the host shows: a mediated one through its adapter's showAd. */
    static class HostedInterstitial extends AdManagerInterstitialAd implements MediationInterstitialAdCallback {
        private final String adUnitId;
        private final MediationInterstitialAd mediated;
        private final FullScreenEvents events = new FullScreenEvents() { };

        HostedInterstitial(String adUnitId, MediationInterstitialAd mediated) {
            this.adUnitId = adUnitId;
            this.mediated = mediated;
        }

        @Override
        public String getAdUnitId() {
            return adUnitId;
        }

        @Override
        public FullScreenContentCallback getFullScreenContentCallback() {
            return events.fullScreenContentCallback;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            events.fullScreenContentCallback = callback;
        }

        @Override
        public void show(Activity activity) {
            if (mediated != null) {
                mediated.showAd(activity);
            } else {
                events.showPlain(() -> { });
            }
        }

        @Override
        public void reportAdClicked() {
            events.reportAdClicked();
        }

        @Override
        public void reportAdImpression() {
            events.reportAdImpression();
        }

        @Override
        public void onAdOpened() {
            events.onAdOpened();
        }

        @Override
        public void onAdClosed() {
            events.onAdClosed();
        }

        @Override
        public void onAdFailedToShow(AdError adError) {
            events.onAdFailedToShow(adError);
        }

        @Override
        public void onAdLeftApplication() {
        }
    }

    public static void loadRewarded(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        post(() -> {
            if (!settings.containsKey(adUnitId)) {
                LoadAdError error = plainError(adUnitId);
                if (error != null) {
                    callback.onAdFailedToLoad(error);
                } else {
                    callback.onAdLoaded(new HostedRewarded(null));
                }
                return;
            }
            mediate(context, adUnitId, callback::onAdFailedToLoad, (adapter, serverParameters, className) -> {
                if (!(adapter instanceof Adapter)) {
                    callback.onAdFailedToLoad(notAnAdapter(className));
                    return;
                }
                ((Adapter) adapter).loadRewardedAd(new MediationRewardedAdConfiguration(context, serverParameters, request.getNetworkExtrasBundle(adapter.getClass())),
                        new MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>() {
                            @Override
                            public MediationRewardedAdCallback onSuccess(MediationRewardedAd ad) {
                                HostedRewarded hosted = new HostedRewarded(ad);
                                callback.onAdLoaded(hosted);
                                return hosted;
                            }

                            @Override
                            public void onFailure(AdError adError) {
                                callback.onAdFailedToLoad(loadError(adError, className));
                            }
                        });
            });
        });
    }

    /** A rewarded ad the host shows; a plain one grants one "reward" when shown. */
    static class HostedRewarded extends RewardedAd implements MediationRewardedAdCallback {
        private final MediationRewardedAd mediated;
        private final FullScreenEvents events = new FullScreenEvents() { };
        private OnUserEarnedRewardListener rewardListener;

        HostedRewarded(MediationRewardedAd mediated) {
            this.mediated = mediated;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            events.fullScreenContentCallback = callback;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            rewardListener = listener;
            if (mediated != null) {
                mediated.showAd(activity);
            } else {
                // A plain rewarded ad always grants a fixed amount of 1 of type "reward" in this
                // stub, and it does so before the dismiss event; in the SDK the amount and type
                // come from the ad unit's reward settings.
                events.showPlain(() -> onUserEarnedReward(new RewardItem() {
                    @Override
                    public int getAmount() {
                        return 1;
                    }

                    @Override
                    public String getType() {
                        return "reward";
                    }
                }));
            }
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(rewardItem);
            }
        }

        @Override
        public void onVideoStart() {
        }

        @Override
        public void reportAdClicked() {
            events.reportAdClicked();
        }

        @Override
        public void reportAdImpression() {
            events.reportAdImpression();
        }

        @Override
        public void onAdOpened() {
            events.onAdOpened();
        }

        @Override
        public void onAdClosed() {
            events.onAdClosed();
        }

        @Override
        public void onAdFailedToShow(AdError adError) {
            events.onAdFailedToShow(adError);
        }
    }

    static void loadNative(AdLoader loader, AdRequest request) {
        AdListener listener = loader.adListener != null ? loader.adListener : new AdListener() { };
        post(() -> {
            if (!settings.containsKey(loader.adUnitId)) {
                LoadAdError error = plainError(loader.adUnitId);
                if (error != null) {
                    listener.onAdFailedToLoad(error);
                } else {
                    NativeAdMapper mapper = new NativeAdMapper();
                    mapper.setHasVideoContent(videoAdUnits.contains(loader.adUnitId));
                    loader.nativeAdLoadedListener.onNativeAdLoaded(new HostedNative(mapper, listener));
                }
                return;
            }
            NativeAdOptions options = loader.nativeAdOptions != null ? loader.nativeAdOptions : new NativeAdOptions.Builder().build();
            mediate(loader.context, loader.adUnitId, listener::onAdFailedToLoad, (adapter, serverParameters, className) -> {
                if (!(adapter instanceof Adapter)) {
                    listener.onAdFailedToLoad(notAnAdapter(className));
                    return;
                }
                ((Adapter) adapter).loadNativeAdMapper(new MediationNativeAdConfiguration(loader.context, serverParameters, request.getNetworkExtrasBundle(adapter.getClass()), options),
                        new MediationAdLoadCallback<NativeAdMapper, MediationNativeAdCallback>() {
                            @Override
                            public MediationNativeAdCallback onSuccess(NativeAdMapper mapper) {
                                HostedNative hosted = new HostedNative(mapper, listener);
                                loader.nativeAdLoadedListener.onNativeAdLoaded(hosted);
                                return hosted;
                            }

                            @Override
                            public void onFailure(AdError adError) {
                                listener.onAdFailedToLoad(loadError(adError, className));
                            }
                        });
            });
        });
    }

    /** The app's native ad, read from an adapter's mapper (or a plain, empty one). */
    static class HostedNative extends NativeAd implements MediationNativeAdCallback {
        private final NativeAdMapper mapper;
        private final AdListener listener;

        HostedNative(NativeAdMapper mapper, AdListener listener) {
            this.mapper = mapper;
            this.listener = listener;
        }

        static Image image(com.google.android.gms.ads.formats.NativeAd.Image image) {
            if (image == null || image instanceof Image) {
                return (Image) image;
            }
            return new Image() {
                @Override
                public Drawable getDrawable() {
                    return image.getDrawable();
                }

                @Override
                public Uri getUri() {
                    return image.getUri();
                }

                @Override
                public double getScale() {
                    return image.getScale();
                }
            };
        }

        @Override
        public String getHeadline() {
            return mapper.getHeadline();
        }

        @Override
        public String getBody() {
            return mapper.getBody();
        }

        @Override
        public String getCallToAction() {
            return mapper.getCallToAction();
        }

        @Override
        public Double getStarRating() {
            return mapper.getStarRating();
        }

        @Override
        public String getStore() {
            return mapper.getStore();
        }

        @Override
        public String getPrice() {
            return mapper.getPrice();
        }

        @Override
        public String getAdvertiser() {
            return mapper.getAdvertiser();
        }

        @Override
        public Image getIcon() {
            return image(mapper.getIcon());
        }

        @Override
        public List<Image> getImages() {
            List<Image> images = new ArrayList<>();
            if (mapper.getImages() != null) {
                for (com.google.android.gms.ads.formats.NativeAd.Image image : mapper.getImages()) {
                    images.add(image(image));
                }
            }
            return images;
        }

        @Override
        public MediaContent getMediaContent() {
            // Only whether the mapper has video is exposed in this stub; the SDK's MediaContent
            // also gives the aspect ratio, the duration and a video controller.
            return mapper::hasVideoContent;
        }

        /**
         * Does nothing in this stub; the SDK's destroy releases the native ad and its resources.
         */
        @Override
        public void destroy() {
        }

        @Override
        public void reportAdClicked() {
            listener.onAdClicked();
        }

        @Override
        public void reportAdImpression() {
            listener.onAdImpression();
        }

        @Override
        public void onAdOpened() {
            listener.onAdOpened();
        }

        @Override
        public void onAdClosed() {
            listener.onAdClosed();
        }

        @Override
        public void onAdLeftApplication() {
        }
    }
}
