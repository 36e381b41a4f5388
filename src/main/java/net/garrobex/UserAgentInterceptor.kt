/*
 * Sends each request onward with its User-Agent header set to the given value, replacing any
 * existing one.
 */
package net.garrobex

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(val userAgent: String) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val originalRequest = chain.request()
    val requestWithUserAgent = originalRequest.newBuilder()
      .header("User-Agent", userAgent)
      .build()
    return chain.proceed(requestWithUserAgent)
  }

}
