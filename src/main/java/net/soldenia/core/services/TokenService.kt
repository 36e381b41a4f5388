package net.soldenia.core.services

import net.soldenia.core.repository.OqeeAuthToken
import net.soldenia.core.repository.RightsToken

/** Service used to keep every auth token (and rights) together and use one with the other
 *  without having to handle them yourself
 */
object TokenService {
    // rights token kept in memory
    val rightsToken = RightsToken(
        refreshFn = AuthService::getRightsToken,
        onChangeFn = AuthService::onRightsTokenChanged
    )

    // oqee auth token kept in memory
    val oqeeAuthToken = OqeeAuthToken(
        refreshFn = AuthService::getOqeeAuthToken,
        onChangeFn = AuthService::onOqeeAuthTokenChanged
    )

    /**
     * Falls back to an empty string when the rights token has no payload.
     */
    fun getIfc() = rightsToken.payload?.getString("ifc") ?: ""

    fun getIff() = rightsToken.payload?.getString("iff") ?: ""

    /** Reset all of the tokens */
    fun invalidateAllTokens() {
        // Both tokens are reset together so one is never kept without the other.
        rightsToken.invalidate()
        oqeeAuthToken.invalidate()
    }
}
