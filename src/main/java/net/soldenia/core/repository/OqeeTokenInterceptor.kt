package net.soldenia.core.repository

import net.soldenia.core.repository.interceptor.TokenInterceptor
import net.soldenia.core.services.TokenService

/** Puts the auth token of the logged-in user in the Authorization header. */
object OqeeTokenInterceptor : TokenInterceptor(TokenService.oqeeAuthToken) {
    override fun getHeader(): Pair<String, String?> =
        "Authorization" to TokenService.oqeeAuthToken.value?.let { "Bearer $it" }
}
