/*
 * Stand-in for the Equativ (Smart AdServer) display SDK native-ad API that the SAS mediation
 * adapter uses (no registry serves it): a plain stand-in that renders no ad and fetches nothing.
 * A load delivers an empty native ad unless its placement is in LoadAdSuspendFunction.noAdPlacements.
 */
package unnamed

class SasAdException(message: String?, val type: Type) : Exception(message) {
    enum class Type { NO_AD, TIMEOUT, INVALID_PARAMETER, LOADING_ERROR }
}
