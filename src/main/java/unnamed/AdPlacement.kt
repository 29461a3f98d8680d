/*
 * Stand-in for the Equativ (Smart AdServer) display SDK native-ad API that the SAS mediation
 * adapter uses (no registry serves it): a plain stand-in that renders no ad and fetches nothing.
 * A load delivers an empty native ad unless its placement is in LoadAdSuspendFunction.noAdPlacements.
 */
package unnamed

/** Where an ad is requested: site, page and format ids, with optional keyword targeting. */
data class AdPlacement(val siteId: Long, val pageId: String, val formatId: Long, val keywordTargeting: String?)
