/*
 * Stand-in for the Equativ (Smart AdServer) display SDK native-ad API that the SAS mediation
 * adapter uses (no registry serves it): a plain stand-in that renders no ad and fetches nothing.
 * A load delivers an empty native ad unless its placement is in LoadAdSuspendFunction.noAdPlacements.
 */
package unnamed

/** One load of a SasNativeAdView; the answer reaches its listener through the view's handler. */
class LoadAdSuspendFunction(private val view: SasNativeAdView, private val placement: AdPlacement) {
    suspend fun invoke() {
        val listener = view.nativeAdListener ?: return
        view.handler.post {
            if (noAdPlacements.contains(placement)) {
                listener.onNativeAdFailedToLoad(SasAdException("No ad for placement $placement", SasAdException.Type.NO_AD))
            } else {
                listener.onNativeAdLoaded(AdInfo(placement), NativeAdAssets())
            }
        }
    }

    companion object {
        /** Stand-in setting: placements that have no ad to deliver. */
        @JvmField
        val noAdPlacements = HashSet<AdPlacement>()
    }
}
