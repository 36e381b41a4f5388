/*
 * Holds the single Retrofit instance for the stats backend, with the OkHttp client and Moshi
 * converter it is built from. setOkHttpClient derives a client from the app's own one, adding
 * user-agent and auth-token interceptors and optional logging.
 */
package net.soldenia.stats.repository

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import analytics.Analytics
import net.garrobex.UserAgentInterceptor
import dsl.okHttpClient
import dsl.retrofit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.repository.adapter.EnumJsonAdapter
import net.soldenia.stats.repository.interceptor.AuthTokenInterceptor
import com.squareup.moshi.Moshi
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Create singleton for the retrofit client.
 */
internal object RetrofitClient {

    val oqeeBaseUrl = Analytics.backendUrl("https://stats.service.example/api/")

    private var okHttpClient: OkHttpClient? = null

    /**
     * Built on first access with whatever okHttpClient holds at that moment, so setOkHttpClient
     * must run first; later calls do not change the built instance.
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
        okHttpClient = appOkHttpClient.okHttpClient {
            val oqeeInterceptors = mutableListOf<Interceptor>(UserAgentInterceptor(userAgent), AuthTokenInterceptor)
            // BODY level logs full request and response bodies, so this interceptor is added only
            // when logging is requested.
            if (logging) oqeeInterceptors.add(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
            interceptors = oqeeInterceptors
        }
    }

    /**
     * Moshi tries factories registered with add before those registered with addLast, so these
     * enum adapters win over the reflective factory and turn unknown EventType and ProgramType
     * names into UNKNOWN.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder().addLast(KotlinJsonAdapterFactory())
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
