/*
 * Stand-in for the Equativ (Smart AdServer) display SDK native-ad API that the SAS mediation
 * adapter uses (no registry serves it): a plain stand-in that renders no ad and fetches nothing.
 * A load delivers an empty native ad unless its placement is in LoadAdSuspendFunction.noAdPlacements.
 */
package unnamed

/** Posted instead of a second load while one is still running: the running load answers. */
class RunnableTask(private val view: SasNativeAdView) : Runnable {
    override fun run() {
        SasLogger.instance.log(2, "SASNativeAdView is already loading an ad")
    }
}
