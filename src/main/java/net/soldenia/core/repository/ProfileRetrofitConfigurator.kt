/*
 * Builds a separate HTTP client from the core OkHttp client, with the login timeout and its own
 * interceptor list, and installs it on the Retrofit builder. Converter factories are not touched.
 */
package net.soldenia.core.repository

import net.garrobex.HttpClientBuilder
import net.garrobex.RetrofitBuilder

object ProfileRetrofitConfigurator : (RetrofitBuilder) -> Unit {
    override fun invoke(builder: RetrofitBuilder) {
        val httpClientBuilder = HttpClientBuilder(RetrofitClient.coreOkHttpClient)
        httpClientBuilder.connectTimeout = RetrofitClient.WITH_LOGIN_TIMEOUT
        // listOfNotNull drops profileInterceptor or httpLoggingInterceptor when either is null, so
        // the list holds one to three interceptors.
        httpClientBuilder.setInterceptors(
            listOfNotNull(
                OqeeTokenInterceptor,
                RetrofitClient.profileInterceptor,
                RetrofitClient.httpLoggingInterceptor
            )
        )
        val httpClient = httpClientBuilder.build()
        builder.client = httpClient
    }
}
