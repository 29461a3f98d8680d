/*
 * Stand-in for the Equativ (Smart AdServer) display SDK native-ad API that the SAS mediation
 * adapter uses (no registry serves it): a plain stand-in that renders no ad and fetches nothing.
 * A load delivers an empty native ad unless its placement is in LoadAdSuspendFunction.noAdPlacements.
 */
package unnamed

interface NativeAdListener {
    fun onNativeAdLoaded(adInfo: AdInfo, nativeAdAssets: NativeAdAssets)

    fun onNativeAdClicked()

    fun onNativeAdFailedToLoad(sasAdException: SasAdException)

    fun onNativeAdViewBinderRequested(nativeAdAssets: NativeAdAssets): NativeAdViewBinder?

    fun onNativeAdRequestClose()
}
