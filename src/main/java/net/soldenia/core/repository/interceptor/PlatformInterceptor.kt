package net.soldenia.core.repository.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * This interceptor add the platform in the Headers
 */
class PlatformInterceptor(private val platformType: String) : Interceptor {

    /**
     * header() replaces any existing value, so each request carries exactly one platform header.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()

        // New builder
        val newRequest = oldRequest.newBuilder()
            .header("X-Oqee-Platform", platformType)
            .build()
        return chain.proceed(newRequest)

    }
}
