package net.soldenia.stats.token

import android.util.Base64
import org.json.JSONObject

/**
 * The auth JWT that the app hands over (StatsManager.setAuthBearer). Stats are collected only
 * while its payload carries report_stats = true.
 */
object AuthToken {
    @Volatile
    var value: String? = null

    val isStatsCollectionPermitted: Boolean
        get() = try {
            value?.split(".")?.getOrNull(1)
                ?.let { JSONObject(String(Base64.decode(it, Base64.URL_SAFE))) }
                ?.optBoolean("report_stats") == true
        } catch (e: Exception) {
            false
        }
}
