package net.soldenia.core.repository.interceptor

import net.soldenia.core.services.SharedPrefService
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * This interceptor is responsible to add the Profile of current user in the Headers
 */
class ProfileInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()

        // New builder
        val newRequest: Request = oldRequest.newBuilder().apply {
            // addHeader appends, so a profile header already on the request is kept next to this
            // one. With no current profile or a null id, the request goes out unchanged.
            SharedPrefService.readCurrentProfile()?.run {
                id?.let { addHeader("X-Oqee-Profile", it) }
            }
        }.build()

        return chain.proceed(newRequest)

    }
}
