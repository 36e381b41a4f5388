package utils

import net.garrobex.HttpClientBuilder
import okhttp3.OkHttpClient

/** A client derived from this one, with the settings [block] gives the builder */
fun OkHttpClient.okHttpClient(block: HttpClientBuilder.() -> Unit): OkHttpClient =
    HttpClientBuilder(this).apply(block).build()
