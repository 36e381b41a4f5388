/*
 * Configures a Retrofit builder to use the shared core OkHttp client and a single Moshi converter
 * built from the shared Moshi instance.
 */
package net.soldenia.core.repository

import net.garrobex.RetrofitBuilder
import retrofit2.converter.moshi.MoshiConverterFactory

object CoreMoshiRetrofitConfigurator : (RetrofitBuilder) -> Unit {
    override fun invoke(builder: RetrofitBuilder) {
        builder.client = RetrofitClient.coreOkHttpClient
        builder.setConverterFactories(
            listOf(MoshiConverterFactory.create(RetrofitClient.moshi))
        )
    }
}
