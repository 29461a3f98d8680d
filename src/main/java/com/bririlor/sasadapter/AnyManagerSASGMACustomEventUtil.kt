/*
 * Helpers of the Equativ native adapter: its version calls, the one-time SDK configuration, and
 * the parsing of the server parameter "siteId/pageId/formatId[/keywordTargeting]" into a placement
 * (keyword targeting may also come from the mediation extras under "keywordTargeting").
 */
package com.bririlor.sasadapter

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.VersionInfo
import unnamed.AdPlacement
import unnamed.SasLogger
import unnamed.SdkInitState

object AnyManagerSASGMACustomEventUtil {
    fun getSDKVersionInfo(): VersionInfo = VersionInfo(1, 0, 0)

    fun getVersionInfo(): VersionInfo = VersionInfo(1, 0, 0)

    fun configureEquativSDKIfNeeded(context: Context) {
        if (!SdkInitState.isInitialized) {
            SdkInitState.isInitialized = true
            SasLogger.instance.log(4, "Equativ SDK configured for " + context.packageName)
        }
    }

    /** Null when the string is not "siteId/pageId/formatId" with numeric site and format ids. */
    fun getAdPlacement(placementIdsParam: String, mediationExtras: Bundle?): AdPlacement? {
        val parts = placementIdsParam.split("/")
        if (parts.size < 3 || parts[1].isEmpty()) return null
        val siteId = parts[0].trim().toLongOrNull() ?: return null
        val formatId = parts[2].trim().toLongOrNull() ?: return null
        val keywords = if (parts.size > 3) parts.subList(3, parts.size).joinToString("/") else mediationExtras?.getString("keywordTargeting")
        return AdPlacement(siteId, parts[1].trim(), formatId, keywords)
    }
}
