/*
 * Wraps a Retrofit builder, started from a base URL or an existing Retrofit, and applies an
 * optional OkHttp client and converter factories when build() is called.
 */
package net.garrobex

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

@Suppress("MemberVisibilityCanBePrivate")
class RetrofitBuilder {
  val builder: Retrofit.Builder

  constructor(baseUrl: String) {
    builder = Retrofit.Builder()
    builder.baseUrl(baseUrl)
  }

  constructor(retrofit: Retrofit) {
    builder = retrofit.newBuilder()
  }

  var client: OkHttpClient? = null
  /** Converter factories added on [build]. */
  var callAdapterFactories: List<Converter.Factory> = emptyList()

  fun build(): Retrofit {
    // The client becomes Retrofit's call factory.
    client?.let { builder.callFactory(it) }
    // Appended after converter factories already on a copied builder, so those are tried first.
    callAdapterFactories.forEach { builder.addConverterFactory(it) }
    return builder.build()
  }

  fun setConverterFactories(factories: List<Converter.Factory>) {
    callAdapterFactories = factories
  }

  fun converterFactories(factories: List<Converter.Factory>) = setConverterFactories(factories)
}

/** A Retrofit built from this one, changed by the given configurator. */
fun Retrofit.configure(configurator: (RetrofitBuilder) -> Unit): Retrofit =
  RetrofitBuilder(this).also(configurator).build()
