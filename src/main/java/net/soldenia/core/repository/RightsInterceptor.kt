/*
 * Supplies the rights token header to TokenInterceptor.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.interceptor.TokenInterceptor
import net.soldenia.core.services.TokenService
import util.bitstream.Logger

object RightsInterceptor : TokenInterceptor(TokenService.rightsToken) {
    override fun getHeader(): Pair<String, String?> {
        // A null token is only logged, and the pair is still returned with a null value.
        if (token.value == null) {
            Logger.warn("RightsInterceptor", "getHeader() token value is null")
        }
        return "X-Fbx-Rights-Token" to token.value
    }
}
