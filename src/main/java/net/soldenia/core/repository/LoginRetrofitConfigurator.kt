/*
 * Points the Retrofit builder at the login OkHttp client and sets one Moshi converter factory
 * built from the shared Moshi instance.
 */
package net.soldenia.core.repository

import net.garrobex.RetrofitBuilder
import retrofit2.converter.moshi.MoshiConverterFactory

object LoginRetrofitConfigurator : (RetrofitBuilder) -> Unit {
    override fun invoke(builder: RetrofitBuilder) {
        builder.client = RetrofitClient.loginOkHttpClient
        builder.setConverterFactories(
            listOf(MoshiConverterFactory.create(RetrofitClient.moshi))
        )
    }
}
