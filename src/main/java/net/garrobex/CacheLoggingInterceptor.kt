/*
 * Passes each request on unchanged and logs whether its response came from cache or network.
 */
package net.garrobex

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

class CacheLoggingInterceptor : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()

    val response = chain.proceed(request)

    // A null networkResponse means no network was used.
    Log.v("CACHE", response.request.url.toString() + " loaded from " + if (response.networkResponse == null) "CACHE" else "NETWORK")
    return response
  }
}
