/*
 * Stand-in for the Equativ (Smart AdServer) display SDK native-ad API that the SAS mediation
 * adapter uses (no registry serves it): a plain stand-in that renders no ad and fetches nothing.
 * A load delivers an empty native ad unless its placement is in LoadAdSuspendFunction.noAdPlacements.
 */
package unnamed

data class ImageAsset(val url: String?, val width: Int?, val height: Int?)
