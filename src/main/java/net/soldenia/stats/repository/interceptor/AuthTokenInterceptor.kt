package net.soldenia.stats.repository.interceptor

import net.soldenia.stats.token.AuthToken
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the auth token as a bearer on every stats request. */
object AuthTokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = AuthToken.value ?: return chain.proceed(chain.request())
        return chain.proceed(
            chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        )
    }
}
