/*
 * Forwards every assigned token value to StatsManager as the bearer, and reads a report_stats flag
 * from the token payload.
 */
package net.soldenia.core.repository

import net.soldenia.stats.StatsManager

/**
 * A specific auth token containing user data
 */
class OqeeAuthToken(refreshFn: suspend () -> String, onChangeFn: () -> Unit) :
    ApiToken("OQEE_AUTH_TOKEN", refreshFn, onChangeFn) {

    override var value: String? = null
        set(value) {
            field = value
            StatsManager.setAuthBearer(value)
        }

    /**
     * A null payload yields false rather than null.
     */
    val isStatsAllowed: Boolean
        get() = payload?.getBoolean("report_stats") == true
}
