/*
 * Obtains a healthy connection and codec for the call, then continues the chain with a copy that
 * carries the new exchange. Call flags are checked and set under the call's lock, and connect
 * failures are recorded on the exchange finder before being rethrown.
 */
package app.routing

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.connection.RouteException
import okhttp3.internal.http.ExchangeCodec
import okhttp3.internal.http.RealInterceptorChain
import java.io.IOException

object ConnectInterceptor : Interceptor {
  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val realChain = chain as RealInterceptorChain
    val call = realChain.call
    synchronized(call) {
      // Fails if the call has been released or a previous exchange still has a body open.
      check(call.expectMoreExchanges) { "released" }
      check(!call.responseBodyOpen)
      check(!call.requestBodyOpen)
    }
    val exchangeFinder = call.exchangeFinder!!
    val client = call.client
    val codec: ExchangeCodec
    try {
      codec = exchangeFinder.findHealthyConnection(
        realChain.connectTimeoutMillis,
        realChain.readTimeoutMillis,
        realChain.writeTimeoutMillis,
        client.pingIntervalMillis,
        client.retryOnConnectionFailure,
        realChain.request.method != "GET"
      ).newCodec(client, realChain)
    } catch (e: RouteException) {
      exchangeFinder.trackFailure(e.lastConnectException)
      throw e
    } catch (e: IOException) {
      exchangeFinder.trackFailure(e)
      // Plain I/O errors are wrapped, so both failure paths throw the same exception type.
      throw RouteException(e)
    }
    val exchange = Exchange(call, call.eventListener, exchangeFinder, codec)
    call.interceptorScopedExchange = exchange
    call.exchange = exchange
    // Both bodies are open until the exchange completes
    synchronized(call) {
      call.requestBodyOpen = true
      call.responseBodyOpen = true
    }
    // A cancel that arrives during connect stops the request here, after the exchange has already
    // been stored on the call.
    if (call.canceled) {
      throw IOException("Canceled")
    }
    val connectedChain = realChain.copy(exchange = exchange)
    return connectedChain.proceed(realChain.request)
  }
}
