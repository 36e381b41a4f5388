package net.soldenia.core.repository.interceptor

import android.util.Log
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.nio.charset.Charset
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.ApiToken
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer
import util.bitstream.Logger

/**
 * Interceptor putting the given token in header of each request.
 *
 * Subclasses must implement the getHeader method in order to provide the name and the value
 * of the generated header.
 *
 * If the token is found to be expired, it will be refreshed before
 * any header is added.
 *
 * If any request fails with a 401 or 403 response code, the current token will be
 * invalidated and forced to be refreshed. Once refreshed, the request is replayed once
 * and the response of the replay is returned.
 *
 * In case the token has failed to be refreshed after it has expired or has been invalidated,
 * a 418 response code will be returned.
 *
 * @param token The token to put in header of the request.
 */
abstract class TokenInterceptor(val token: ApiToken) :
    Interceptor {

    /**
     * Returns the header name and value. A null value sends the request without the header, only
     * logging a warning.
     */
    abstract fun getHeader(): Pair<String, String?>

    private fun requestWithTokenHeader(request: Request): Request =
        // request builder
        request.newBuilder().apply {
            // add header
            val (tokenName, tokenValue) = getHeader()
            if (tokenValue == null) {
                Logger.warn(TAG, "No value for token ${tokenName} ...")
            } else {
                header(tokenName, tokenValue)
            }
        }.build()

    private fun logAndBuildErrorResponse(
        request: Request,
        description: String,
        e: ApiException? = null
    ): Response {
        Log.e(TAG, description, e)
        val code = e?.code
        return buildErrorResponse(
            request, when {
                code == null -> description
                // These two codes become the whole response message, so the caller receives the
                // bare code. Other API failures get the description followed by the exception
                // text.
                code == "suspended_account" || code == "payment_refused" -> code
                else -> "$description (${e})"
            }
        )
    }

    @Suppress("NOTHING_TO_INLINE")
    private fun buildErrorResponse(request: Request, description: String): Response =
        // response builder
        Response.Builder().apply {
            // No network call is made. The 418 response is built locally and stands for a failed
            // token refresh.
            code(418)
            message(description)
            protocol(Protocol.HTTP_1_1)
            request(request)
            // body with empty value
            "application/json; charset=utf-8".toMediaType().let {
                // The literal already declares utf-8, so the charset is taken from it. The body is
                // zero bytes.
                var charset: Charset = Charsets.UTF_8
                val contentType = it.charset()
                val mediaType = if (contentType == null) {
                    charset = Charsets.UTF_8
                    "${it}; charset=utf-8".toMediaType()
                } else {
                    charset = contentType
                    it
                }
                val buffer = Buffer()
                val str = ""
                @Suppress("CheckResult")
                buffer.writeString(str, 0, str.length, charset)
                body(buffer.asResponseBody(mediaType, buffer.size))
            }
        }.build()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The expiry check and refresh are serialized across all threads sharing this token.
        synchronized(token) {
            // refresh the token if it has expired
            if (token.isExpired()) {
                Log.i(TAG, "need to refresh expired token ${token.name} for ${request.url}")
                try {
                    token.refresh()
                } catch (e: ApiException) {
                    return logAndBuildErrorResponse(
                        request,
                        "failed to refresh token ${token.name} after it expired",
                        e
                    )
                }
            }
        }
        // The call itself runs outside the lock, so requests proceed concurrently once the token
        // is valid.
        val response = chain.proceed(requestWithTokenHeader(request))
        when (response.code) {
            HTTP_FORBIDDEN, HTTP_UNAUTHORIZED -> {
                // unlikely to happen
                Log.w(TAG, "unexpected response code ${response.code} while token is supposed to be valid")
                Log.d(TAG, "Close response, we will not use it anymore")
                // Closed before the replay, so the first response's connection is released.
                response.close()
                // Every 401 or 403 invalidates and refreshes the token, even when another thread
                // has just refreshed it.
                synchronized(token) {
                    // The previous response has been closed before a new request is made
                    token.invalidate()
                    try {
                        token.refresh()
                    } catch (e: ApiException) {
                        return logAndBuildErrorResponse(
                            request,
                            "failed to refresh token ${token.name} after it was invalidated",
                            e
                        )
                    }
                }
                // The replay happens once, and its response is returned even if it is again 401 or
                // 403.
                return chain.proceed(requestWithTokenHeader(request))
            }
        }
        return response
    }

    companion object {
        private const val TAG = "TokenInterceptor"
    }
}
