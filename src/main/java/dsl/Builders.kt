package dsl

import net.garrobex.HttpClientBuilder
import net.garrobex.RetrofitBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** Builds a Retrofit on baseUrl, set up by block. */
fun retrofit(baseUrl: String, block: RetrofitBuilder.() -> Unit): Retrofit =
    RetrofitBuilder(baseUrl).apply(block).build()

/** Builds a client from this one, set up by block. */
fun OkHttpClient.okHttpClient(block: HttpClientBuilder.() -> Unit): OkHttpClient =
    HttpClientBuilder(this).apply(block).build()
