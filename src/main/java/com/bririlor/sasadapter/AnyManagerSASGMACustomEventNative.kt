/*
 * Bridges an ad SDK's native ads into Google Mobile Ads mediation. initialize configures the SDK,
 * and loadNativeAdMapper checks the init state and the placement, then starts a load on a
 * SasNativeAdView. That view's listener turns the result into either a NativeAdMapper or a
 * reported error. On success, createNativeAdMapper copies the text assets and fetches the icon and
 * main image through getNativeAdImage, which downsamples large bitmaps with calculateInSampleSize.
 * The callback returned by onSuccess is kept in a local variable captured by the listener, so
 * later clicks can be forwarded to it.
 */
package com.bririlor.sasadapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.NativeAdMapper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.IOException
import java.io.InputStream
import java.net.URL
import unnamed.AdInfo
import unnamed.ImageAsset
import unnamed.LoadAdSuspendFunction
import unnamed.LoadErrorReporter
import unnamed.NativeAdAssets
import unnamed.NativeAdListener
import unnamed.NativeAdViewBinder
import unnamed.RunnableTask
import unnamed.SasAdException
import unnamed.SasLogger
import unnamed.SasNativeAdView
import unnamed.SdkInitState

class AnyManagerSASGMACustomEventNative : Adapter() {
    override fun getSDKVersionInfo(): VersionInfo {
        return AnyManagerSASGMACustomEventUtil.getSDKVersionInfo()
    }

    override fun getVersionInfo(): VersionInfo {
        return AnyManagerSASGMACustomEventUtil.getVersionInfo()
    }

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        list: List<MediationConfiguration>,
    ) {
        // Success is reported right after configureEquativSDKIfNeeded returns; the list of
        // mediation configurations is never read.
        AnyManagerSASGMACustomEventUtil.configureEquativSDKIfNeeded(context)
        initializationCompleteCallback.onInitializationSucceeded();
    }

    override fun loadNativeAdMapper(mediationAdConfiguration: MediationNativeAdConfiguration, mediationAdLoadCallback: MediationAdLoadCallback<NativeAdMapper, MediationNativeAdCallback>) {
        Log.d("SASGMAMediationNativeAdapter", "loadNativeAdMapper for SASGMAMediationNativeAdapter")
        // A load requested before the SDK reports initialized fails at once with
        // ERROR_CODE_INVALID_REQUEST, and no view is created.
        if (!SdkInitState.isInitialized) {
            var msg = "Equativ SDK is not initialized"
            LoadErrorReporter.reportLoadError(
                AdRequest.ERROR_CODE_INVALID_REQUEST, msg, "undefined", null, mediationAdLoadCallback,
            )
            return
        }

        var equativPlacementIds = mediationAdConfiguration.serverParameters.getString("parameter")
        // A missing server parameter becomes an empty string, so getAdPlacement always gets a
        // non-null string and decides validity itself.
        if (equativPlacementIds == null) {
            equativPlacementIds = ""
        }

        // Stays null until onNativeAdLoaded assigns it; the click handler uses safe calls, so
        // clicks arriving before a successful load reach nothing.
        var mediationNativeAdCallback: MediationNativeAdCallback? = null
        var adPlacement = AnyManagerSASGMACustomEventUtil.getAdPlacement(
            equativPlacementIds,
            mediationAdConfiguration.mediationExtras,
        )
        // A null placement means the parameter string could not be turned into a placement,
        // reported as an invalid request.
        if (adPlacement == null) {
            LoadErrorReporter.reportLoadError(
                AdRequest.ERROR_CODE_INVALID_REQUEST,
                "Invalid Equativ placement IDs. Please check server parameters string",
                "undefined",
                null,
                mediationAdLoadCallback,
            )
            return
        }

        // The non-null assertion throws if the configuration carries no context.
        var nativeAdView = SasNativeAdView(mediationAdConfiguration.context!!)

        nativeAdView.setNativeAdListener(object : NativeAdListener {
            override fun onNativeAdLoaded(adInfo: AdInfo, nativeAdAssets: NativeAdAssets) {
                // createNativeAdMapper blocks until both image fetches finish or fail, so
                // onSuccess is called only after that.
                val nativeAD = createNativeAdMapper(
                    nativeAdAssets,
                    mediationAdConfiguration.nativeAdOptions,
                    nativeAdView,
                    mediationAdConfiguration.context,
                )
                mediationNativeAdCallback = mediationAdLoadCallback.onSuccess(nativeAD)
            }

            override fun onNativeAdClicked() {
                mediationNativeAdCallback?.reportAdClicked()
                mediationNativeAdCallback?.onAdOpened()
                mediationNativeAdCallback?.onAdLeftApplication()
            }

            override fun onNativeAdFailedToLoad(sasAdException: SasAdException) {
                // Failure reporting runs in a new coroutine on the main dispatcher rather than on
                // the thread that delivered the failure.
                CoroutineScope(Dispatchers.Main).launch {
                    var msg = sasAdException.message
                    if (msg == null) {
                        msg = ""
                    }

                    // error types are told apart by their position in the SDK's enum
                    val errorCode = when (sasAdException.type.ordinal) {
                        0 -> {
                            msg = "No ad to deliver"
                            AdRequest.ERROR_CODE_NO_FILL
                        }
                        1 -> {
                            msg = "Timeout while waiting ad call response"
                            AdRequest.ERROR_CODE_NETWORK_ERROR
                        }
                        3 -> {
                            msg = "Ad loading error"
                            AdRequest.ERROR_CODE_INTERNAL_ERROR
                        }
                        else -> {
                            AdRequest.ERROR_CODE_INTERNAL_ERROR
                        }
                    }
                    LoadErrorReporter.reportLoadError(errorCode, msg, "undefined", null, mediationAdLoadCallback)
                }
            }

            override fun onNativeAdViewBinderRequested(nativeAdAssets: NativeAdAssets): NativeAdViewBinder? {
                // No binder is supplied for any set of assets.
                return null
            }

            override fun onNativeAdRequestClose() {
                return
            }
        })

        // The handler uses the calling thread's looper when it has one and falls back to the main
        // looper otherwise.
        var mainLooper = Looper.myLooper()
        if (mainLooper == null) {
            mainLooper = Looper.getMainLooper()
        }
        nativeAdView.handler = Handler(mainLooper)
        // If a previous load job exists and has not completed, a RunnableTask is posted instead of
        // starting a new load. Otherwise the view is reset and a fresh load job runs on
        // Dispatchers.Default. That job is stored in adView so the next call can find it.
        if (nativeAdView.adView != null && !nativeAdView.adView!!.isCompleted) {
            nativeAdView.handler.post(RunnableTask(nativeAdView))
        } else {
            nativeAdView.reset()
            SasLogger.instance.log(2, "SASNativeAdView is loading ad for placement: $adPlacement")
            nativeAdView.adView = CoroutineScope(Dispatchers.Default).launch {
                LoadAdSuspendFunction(nativeAdView, adPlacement).invoke()
            }
        }
    }

    private fun createNativeAdMapper(
        nativeAdAssets: NativeAdAssets,
        nativeAdOptions: NativeAdOptions,
        sasNativeAdView: SasNativeAdView,
        context: Context,
    ): NativeAdMapper {
        val nativeAdMapper: NativeAdMapper = object : NativeAdMapper() {
            override fun trackViews(
                containerView: View,
                clickableAssetViews: Map<String, View>,
                nonClickableAssetViews: Map<String, View>,
            ) {
                // The container is registered with the SDK view first. Every clickable asset view
                // then forwards its click to the container through performClick, so asset clicks
                // go through the container's click handling.
                sasNativeAdView.trackView(containerView)

                var listener = View.OnClickListener { containerView.performClick() }
                // With an empty map the loop would do nothing anyway; the early return only skips
                // creating the loop.
                if (clickableAssetViews.values.isEmpty()) return
                for (view in clickableAssetViews.values) {
                    view.setOnClickListener(listener)
                }
            }

            override fun untrackView(view: View) {
                // Untracking any single view resets the whole SasNativeAdView.
                sasNativeAdView.reset()
            }
        }

        // Missing headline, body or call to action get literal placeholder text. Rating and
        // advertiser are left unset when absent, and the Float rating is widened to a Double.
        nativeAdMapper.headline = nativeAdAssets.headline ?: "headline"
        nativeAdMapper.body = nativeAdAssets.body ?: "body"
        nativeAdMapper.callToAction = nativeAdAssets.callToAction ?: "callToAction"
        var nullableFloat = nativeAdAssets.rating
        if (nullableFloat != null) {
            nativeAdMapper.starRating = nullableFloat.toDouble()
        }
        var nullableString = nativeAdAssets.advertiser
        if (nullableString != null) {
            nativeAdMapper.advertiser = nullableString
        }

        var icon = nativeAdAssets.iconImage
        if (icon != null) {
            // runBlocking holds the calling thread until getNativeAdImage returns; a null result
            // leaves the icon unset.
            runBlocking {
                var nativeAdImage = getNativeAdImage(context, icon, nativeAdOptions)
                if (nativeAdImage != null) {
                    nativeAdMapper.icon = nativeAdImage
                }
            }
        }
        var mainImage = nativeAdAssets.mainImage
        if (mainImage != null) {
            // images is set to a one-element list only when the main image yields a drawable;
            // otherwise it is left untouched.
            runBlocking {
                var nativeAdImage = getNativeAdImage(context, mainImage, nativeAdOptions)
                if (nativeAdImage != null) {
                    var images = ArrayList<NativeAd.Image>()
                    images.add(nativeAdImage)
                    nativeAdMapper.images = images
                }
            }
        }

        return nativeAdMapper
    }

    companion object {
        /**
         * Returns a power of two, and 1 when the image fits the display size in both dimensions.
         * The factor doubles while both halved dimensions, divided by it, still reach the screen
         * size. Example: screen 1080x1920 and image 4000x6000 give halves 2000x3000. Factor 1
         * passes, so it becomes 2; then 1000 is below 1080, so 2 is returned.
         */
        private fun calculateInSampleSize(
            context: Context,
            originalWidth: Int,
            originalHeight: Int,
        ): Int {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val screenWidth = size.x
            val screenHeight = size.y
            var inSampleSize = 1
            if (originalHeight > screenHeight || originalWidth > screenWidth) {
                val halfHeight = originalHeight / 2
                val halfWidth = originalWidth / 2
                while (halfHeight / inSampleSize >= screenHeight
                    && halfWidth / inSampleSize >= screenWidth) {
                    inSampleSize *= 2
                }
            }
            return inSampleSize
        }

        private suspend fun getNativeAdImage(
            context: Context,
            viewAsset: ImageAsset,
            nativeAdOptions: NativeAdOptions,
        ): NativeAd.Image? {
            val imageUrl = viewAsset.url
            // The drawable comes from one of three branches. When image URLs are to be returned, a
            // blank ShapeDrawable with a RectShape is used and nothing is fetched. Otherwise a
            // non-empty URL is downloaded and decoded, and a null or empty URL gives null.
            val drawable =
                if (nativeAdOptions.shouldReturnUrlsForImageAssets()) {
                    ShapeDrawable(RectShape())
                } else if (imageUrl != null && !imageUrl.isEmpty()) {
                    try {
                        // The fetch and decode run on Dispatchers.Default. URL.content is cast to
                        // an InputStream, and only IOException is caught, turning into null.
                        withContext(Dispatchers.Default) {
                            val url = URL(imageUrl)
                            val `is` = url.content as InputStream
                            val options = BitmapFactory.Options()
                            // downsample when the asset declares its size
                            val width = viewAsset.width
                            val height = viewAsset.height
                            // Without both declared dimensions the options keep their default
                            // sample size, so the bitmap decodes at full resolution.
                            if (width != null && height != null) {
                                options.inSampleSize =
                                    calculateInSampleSize(context, width, height)
                            }
                            var bitmap = `is`.use { BitmapFactory.decodeStream(it, null, options) }
                            // Data that BitmapFactory cannot decode gives a null bitmap and so a
                            // null drawable.
                            if (bitmap != null) {
                                BitmapDrawable(context.resources, bitmap);
                            } else {
                                null;
                            }
                        }
                    } catch (e: IOException) {
                        null
                    }
                } else {
                    null
                }
            // The wrapper reports a fixed scale of 1.0, and getUri parses the asset URL again on
            // every call.
            if (drawable != null) {
                return object : NativeAd.Image() {
                    override fun getDrawable(): Drawable {
                        return drawable
                    }

                    override fun getUri(): Uri {
                        return Uri.parse(imageUrl)
                    }

                    override fun getScale(): Double {
                        return 1.0
                    }
                }
            }
            return null
        }
    }
}
