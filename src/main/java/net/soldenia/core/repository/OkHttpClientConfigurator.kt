/*
 * Applies shared settings to an HTTP client builder: the connect timeout, the shared cache, an
 * interceptor chain and a DRM request event listener factory. GlobalRetrofitConfigurator applies
 * it to the global client.
 */
package net.soldenia.core.repository

import analytics.Analytics
import net.garrobex.CacheLoggingInterceptor
import net.garrobex.HttpClientBuilder
import net.garrobex.UserAgentInterceptor
import net.soldenia.core.repository.interceptor.CacheSanitizerInterceptor
import net.soldenia.core.repository.interceptor.LogErrorInterceptor
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpClientConfigurator : (HttpClientBuilder) -> Unit {
    override fun invoke(okHttpClient: HttpClientBuilder) {
        // Global timeout
        okHttpClient.connectTimeout = RetrofitClient.WITH_LOGIN_TIMEOUT
        // Global cache
        okHttpClient.cache = RetrofitClient.cache
        // The list is built in one order and then reversed, so RightsInterceptor ends up first and
        // CacheSanitizerInterceptor, when present, last.
        okHttpClient.interceptors =
            buildList<Interceptor> {
                // The cache is nullable, so the sanitizer is added only when a cache exists;
                // without one the list holds five interceptors, not six.
                RetrofitClient.cache?.let { add(CacheSanitizerInterceptor(it)) }
                add(UserAgentInterceptor(Analytics.userAgent))
                add(CacheLoggingInterceptor())
                // Log the requests
                add(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
                add(LogErrorInterceptor())
                add(RightsInterceptor)
            }.reversed()
        okHttpClient.eventListenerFactory = DrmRequestEventListener.FACTORY
    }
}
