/*
 * Collects optional settings in mutable properties, starting either fresh or from an existing
 * client's builder, and applies them to the underlying OkHttp builder in build(). Settings can be
 * chained through the fluent methods, and configure() runs the whole flow for an existing client.
 */
package net.garrobex

import okhttp3.Cache
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** Helper to build [OkHttpClient] instance. */
@Suppress("MemberVisibilityCanBePrivate")
class HttpClientBuilder {
  /**
   * Exposed, so settings applied to it directly are kept; build() adds its own on top.
   */
  val builder: OkHttpClient.Builder

  constructor() {
    builder = OkHttpClient.Builder()
  }

  constructor(client: OkHttpClient) {
    // newBuilder copies the client's settings, so properties left unset keep the client's values.
    builder = client.newBuilder()
  }

  /** Applied as the connect timeout, in seconds. */
  var connectTimeout: Long? = null
  /** Applied as the read timeout, in seconds. */
  var readTimeout: Long? = null
  /** Applied as the write timeout, in seconds. */
  var writeTimeout: Long? = null
  /**
   * These are appended after any interceptors already on the builder, not replacing them.
   */
  var interceptors: List<Interceptor> = emptyList()
  var networkInterceptors: List<Interceptor> = emptyList()
  var cache: Cache? = null
  var eventListenerFactory: EventListener.Factory? = null

  /**
   * Builds [OkHttpClient] instance.
   */
  fun build(): OkHttpClient {
    // A null timeout leaves the builder's current value, such as a copied client's own timeout.
    connectTimeout?.let {
      builder.connectTimeout(it, TimeUnit.SECONDS)
    }
    readTimeout?.let {
      builder.readTimeout(it, TimeUnit.SECONDS)
    }
    writeTimeout?.let {
      builder.writeTimeout(it, TimeUnit.SECONDS)
    }
    cache?.let { builder.cache(it) }

    interceptors.forEach { builder.addInterceptor(it) }
    networkInterceptors.forEach { builder.addNetworkInterceptor(it) }

    eventListenerFactory?.let { builder.eventListenerFactory(it) }

    return builder.build()
  }

  /**
   * The JVM name avoids a clash with the setter generated for the interceptors property.
   */
  @JvmName("replaceInterceptors")
  fun setInterceptors(interceptors: List<Interceptor>) {
    this.interceptors = interceptors
  }

  fun connectTimeout(seconds: Long) = apply { connectTimeout = seconds }
  fun readTimeout(seconds: Long) = apply { readTimeout = seconds }
  fun writeTimeout(seconds: Long) = apply { writeTimeout = seconds }
  fun cache(cache: Cache?) = apply { this.cache = cache }
  fun interceptors(interceptors: List<Interceptor>) = apply { this.interceptors = interceptors }
  fun networkInterceptors(interceptors: List<Interceptor>) = apply { networkInterceptors = interceptors }
}

/** A client built from this one, changed by the given configurator. */
fun OkHttpClient.configure(configurator: (HttpClientBuilder) -> Unit): OkHttpClient =
  HttpClientBuilder(this).also(configurator).build()
