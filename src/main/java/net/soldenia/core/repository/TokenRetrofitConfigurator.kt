/*
 * Builds a client from the core OkHttp client with the login timeout and only token and logging
 * interceptors, then sets it on the Retrofit builder.
 */
package net.soldenia.core.repository

import net.garrobex.HttpClientBuilder
import net.garrobex.RetrofitBuilder

object TokenRetrofitConfigurator : (RetrofitBuilder) -> Unit {
    override fun invoke(builder: RetrofitBuilder) {
        val httpClientBuilder = HttpClientBuilder(RetrofitClient.coreOkHttpClient)
        httpClientBuilder.connectTimeout = RetrofitClient.WITH_LOGIN_TIMEOUT
        // The logging interceptor is dropped when null, so this client may carry the token
        // interceptor alone.
        httpClientBuilder.setInterceptors(
            listOfNotNull(
                OqeeTokenInterceptor,
                RetrofitClient.httpLoggingInterceptor
            )
        )
        val httpClient = httpClientBuilder.build()
        builder.client = httpClient
    }
}
