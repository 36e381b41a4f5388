/*
 * Builds a client from the core OkHttp client with the login timeout and token, rights, profile
 * and logging interceptors. That client goes on the Retrofit builder; converters stay unchanged.
 */
package net.soldenia.core.repository

import net.garrobex.HttpClientBuilder
import net.garrobex.RetrofitBuilder

object RightsRetrofitConfigurator : (RetrofitBuilder) -> Unit {
    override fun invoke(builder: RetrofitBuilder) {
        val httpClientBuilder = HttpClientBuilder(RetrofitClient.coreOkHttpClient)
        httpClientBuilder.connectTimeout = RetrofitClient.WITH_LOGIN_TIMEOUT
        // RightsInterceptor sits between the token and profile interceptors; null profile or
        // logging interceptors are dropped, leaving two to four entries.
        httpClientBuilder.setInterceptors(
            listOfNotNull(
                OqeeTokenInterceptor,
                RightsInterceptor,
                RetrofitClient.profileInterceptor,
                RetrofitClient.httpLoggingInterceptor
            )
        )
        val httpClient = httpClientBuilder.build()
        builder.client = httpClient
    }
}
