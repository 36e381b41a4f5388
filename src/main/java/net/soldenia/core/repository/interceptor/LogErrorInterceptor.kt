/*
 * Logs network failures without changing them. An exception thrown while proceeding is logged with
 * the URL and rethrown. A response outside 2xx is logged with its code, URL and message, then
 * returned to the caller as usual.
 */
package net.soldenia.core.repository.interceptor

import android.util.Log
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Response
import util.bitstream.Logger

/**
 * This interceptor is responsible to log automatically failed network call responses
 */
class LogErrorInterceptor : Interceptor {
    companion object {
        private const val TAG = "LogErrorInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Log.e(TAG, "HTTP error url ${request.url}", e)
            throw e
        }

        // Any non-2xx code counts as a failure here, so a 304 is also logged.
        val isSuccessful = response.code in 200..299

        if (!isSuccessful) {
            val msg =
                "HTTP response code ${response.code} on url ${response.request.url} with message ${
                    response.message.takeIf { it.isNotEmpty() } ?: ""
                }"
            // Only 404 and 500 attach an Exception, which adds a stack trace to the log. Other
            // codes log only the message.
            val exception =
                if (response.code == HttpURLConnection.HTTP_NOT_FOUND || response.code == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    Exception(msg)
                } else {
                    null
                }
            Logger.error(TAG, msg,exception)
        }
        return response
    }

}
