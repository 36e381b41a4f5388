/*
 * Sets the builder's client to the shared core OkHttp client and replaces its converter factories
 * with one Moshi converter from the shared instance.
 */
package net.soldenia.core.repository

import net.garrobex.RetrofitBuilder
import retrofit2.converter.moshi.MoshiConverterFactory

object CoreRetrofitConfigurator : (RetrofitBuilder) -> Unit {
    override fun invoke(builder: RetrofitBuilder) {
        builder.client = RetrofitClient.coreOkHttpClient
        builder.setConverterFactories(
            listOf(MoshiConverterFactory.create(RetrofitClient.moshi))
        )
    }
}
