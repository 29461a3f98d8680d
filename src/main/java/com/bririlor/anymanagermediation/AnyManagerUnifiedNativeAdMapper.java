/*
 * Converts a loaded Google Mobile Ads NativeAd into a UnifiedNativeAdMapper for mediation, doing
 * all the copying in the constructor. Text assets, star rating and price are copied only when
 * present, so missing ones keep the mapper's defaults. The icon and each image are wrapped in the
 * formats.NativeAd.Image type with a scale of 0.0, and only assets that have both a drawable and a
 * URI are kept. Click handling and impression recording are left to the SDK, and the view-tracking
 * overrides simply defer to the superclass.
 */
package com.bririlor.anymanagermediation;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * AnyManager Native Mapper
 */

public class AnyManagerUnifiedNativeAdMapper extends UnifiedNativeAdMapper {

    /**
     * Kept as a field because the icon wrapper reads the icon from the source ad on each call
     * instead of storing it.
     */
    @NonNull
    private final NativeAd mNativeAd;

    public AnyManagerUnifiedNativeAdMapper(@NonNull NativeAd nativeAd) {
        mNativeAd = nativeAd;
        if (mNativeAd.getHeadline() != null) {
            setHeadline(mNativeAd.getHeadline());
        }

        if (mNativeAd.getBody() != null) {
            setBody(mNativeAd.getBody());
        }

        if (mNativeAd.getCallToAction() != null) {
            setCallToAction(mNativeAd.getCallToAction());
        }

        if (mNativeAd.getStarRating() != null) {
            setStarRating(mNativeAd.getStarRating());
        }

        if (mNativeAd.getStore() != null) {
            setStore(mNativeAd.getStore());
        }

        // The icon is looked up again on every getter call rather than captured here. It is set
        // only when the source ad has an icon with both a drawable and a URI.
        if (mNativeAd.getIcon() != null
                && mNativeAd.getIcon().getDrawable() != null
                && mNativeAd.getIcon().getUri() != null) {
            setIcon(
                    new com.google.android.gms.ads.formats.NativeAd.Image() {
                        @NonNull
                        @Override
                        public Drawable getDrawable() {
                            // requireNonNull throws NullPointerException if the source ad reports
                            // no icon or no drawable at the moment of the call, even though both
                            // were present when the constructor checked.
                            Drawable icon = Objects.requireNonNull(mNativeAd.getIcon()).getDrawable();
                            return Objects.requireNonNull(icon);
                        }

                        @Override
                        public double getScale() {
                            return 0.0;  // The source image doesn't provide a scale.
                        }

                        @NonNull
                        @Override
                        public Uri getUri() {
                            return Objects.requireNonNull(Objects.requireNonNull(mNativeAd.getIcon()).getUri());
                        }
                    });
        }

        if (mNativeAd.getAdvertiser() != null) {
            setAdvertiser(mNativeAd.getAdvertiser());
        }

        List<com.google.android.gms.ads.formats.NativeAd.Image> images = new ArrayList<>();
        // Images missing a drawable or URI are dropped. For example, three source images where one
        // has no URI give a list of two.
        for (NativeAd.Image image : mNativeAd.getImages()) {
            // Check to make sure there is image and an uri present, just to be safe.
            if (image.getDrawable() != null && image.getUri() != null) {
                images.add(
                        new com.google.android.gms.ads.formats.NativeAd.Image() {
                            @NonNull
                            @Override
                            public Drawable getDrawable() {
                                // Returns the drawable of the source image captured by this
                                // iteration, which was checked as non-null when the wrapper was
                                // created.
                                return image.getDrawable();
                            }

                            @Override
                            public double getScale() {
                                // The source image doesn't provide a scale.
                                return 0.0;
                            }

                            @NonNull
                            @Override
                            public Uri getUri() {
                                return image.getUri();
                            }
                        });
            }
        }
        // Called even when no image passed the check, so the mapper always receives a list,
        // possibly an empty one.
        setImages(images);

        if (mNativeAd.getPrice() != null) {
            setPrice(mNativeAd.getPrice());
        }

        // Passing false for both flags leaves click handling and impression recording to the
        // Google Mobile Ads SDK instead of the mapper.
        setOverrideClickHandling(false);
        setOverrideImpressionRecording(false);
    }

    /**
     * This override and the three that follow only call the superclass, so their behavior is the
     * same as UnifiedNativeAdMapper's.
     */
    @Override
    public void handleClick(@NonNull View view) {
        super.handleClick(view);
    }

    @Override
    public void recordImpression() {
        super.recordImpression();
    }

    @Override
    public void trackViews(
            @NonNull View containerView,
            @NonNull Map<String, View> clickableAssetViews,
            @NonNull Map<String, View> nonclickableAssetViews) {
        super.trackViews(containerView, clickableAssetViews, nonclickableAssetViews);
    }

    @Override
    public void untrackView(@NonNull View view) {
        super.untrackView(view);
    }
}
