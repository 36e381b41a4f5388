package net.soldenia.stats.repository

import net.garrobex.UserAgentInterceptor
import dsl.okHttpClient
import dsl.retrofit
import fe.Interceptor
import fe.OkHttpClient
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.repository.adapter.EnumJsonAdapter
import net.soldenia.stats.repository.interceptor.AuthTokenInterceptor
import p8.Moshi
import logging.HttpLoggingInterceptor
import ve.Retrofit
import we.MoshiConverterFactory

/**
 * Create singleton for the retrofit client.
 */
internal object RetrofitClient {

    val oqeeBaseUrl = "https://stats.service.example/api/"

    private var okHttpClient: OkHttpClient? = null

    /**
     * Built on first access, reading okHttpClient at that moment, so setOkHttpClient only takes
     * effect if called before the first use of instance.
     */
    val instance: Retrofit by lazy {
        retrofit(oqeeBaseUrl) {
            client = okHttpClient
            converterFactories(listOf(MoshiConverterFactory.create(moshi)))
        }
    }

    internal fun setOkHttpClient(
        appOkHttpClient: OkHttpClient,
        userAgent: String,
        logging: Boolean
    ) {
        // Built from the app's client with interceptors added for user agent and auth token.
        okHttpClient = appOkHttpClient.okHttpClient {
            val oqeeInterceptors = mutableListOf<Interceptor>(UserAgentInterceptor(userAgent), AuthTokenInterceptor)
            // BODY level logs the full request and response bodies of every stats call.
            if (logging) oqeeInterceptors.add(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
            interceptors = oqeeInterceptors
        }
    }

    /**
     * Unknown EventType or ProgramType names in responses decode to UNKNOWN instead of failing.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(
                EnumJsonAdapter.create(
                    EventType::class.java,
                    fallbackValue = EventType.UNKNOWN
                )
            )
            .add(
                EnumJsonAdapter.create(
                    ProgramType::class.java,
                    fallbackValue = ProgramType.UNKNOWN
                )
            )
            .build()
    }

}
