/*
 * Builds JSON reports about player failures and about channels played in OTT fallback mode, and
 * posts them to a backend without waiting for a result. Each public report method fills a
 * JSONObject with the app version, stream id and the current connectionType. It then passes the
 * object and its endpoint to sendReport, which builds a POST and runs it on the IO dispatcher.
 * connectionType is shared mutable state read when each report is built, so setting it earlier in
 * a session affects every later report. Failures are only logged and never reach the caller.
 */
package net.soldenia.core.services.player

import analytics.Analytics
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.garrobex.CacheLoggingInterceptor
import net.garrobex.UserAgentInterceptor
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.services.SharedPrefService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import dsl.okHttpClient

/**
 * This file handles the connection to the server that collects player errors.
 */
@Suppress("unused")
object PlayerErrorReporterService {
    private const val TAG = "PlayerErrorReporterService"

    private val BASE_URL = Analytics.backendUrl("https://error.reporting.example/player")
    /**
     * Both endpoints are paths under the same base URL, so changing BASE_URL moves both reports
     * together.
     */
    private val ERROR_REPORT_URL = "$BASE_URL/report_error"
    private val FALLBACK_REPORT_URL = "$BASE_URL/report_ott_fallback"
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()
    /**
     * For example, versionName "1.2" and versionCode 34 give "1.2-34".
     */
    private val appVersion = "${Analytics.versionName}-${Analytics.versionCode}"

    // -------------------------------------------------------------------------------------------
    // HTTP CLIENT
    // -------------------------------------------------------------------------------------------
    private val httpClient = RetrofitClient.globalOkHttpClient.okHttpClient {
        // The client is derived from the shared global OkHttpClient, with these two interceptors
        // set for report calls.
        interceptors = (
            listOf(
                UserAgentInterceptor(Analytics.userAgent),
                CacheLoggingInterceptor()
            )
        )
    }

    // -------------------------------------------------------------------------------------------
    // REPORTS
    // -------------------------------------------------------------------------------------------
    /**
     * API to report player error.
     */
    fun reportError(player: String, streamId: String, errorCode: Number, msg: String) {
        // Error reports carry device_id and the error details, which fallback reports do not.
        val errorData = JSONObject()
            .put("app_version", appVersion)
            .put("device_id", SharedPrefService.getDeviceId())
            .put("player", player)
            .put("stream_id", streamId)
            .put("error_code", errorCode)
            .put("msg", msg)
            .put("connection_type", connectionType)

        Log.i(TAG, "sending report $errorData")
        sendReport(ERROR_REPORT_URL, errorData)
    }

    /**
     * API to report when a channel is played in OTT fallback mode.
     */
    fun reportOttFallback(streamId: String, reasonCode: String) {
        val fallbackData = JSONObject()
            .put("app_version", appVersion)
            .put("stream_id", streamId)
            .put("reason_code", reasonCode)
            .put("connection_type", connectionType)

        // Unlike reportError, nothing is logged here before sendReport, which still logs the URL
        // and payload.
        sendReport(FALLBACK_REPORT_URL, fallbackData)
    }

    private fun sendReport(url: String, json: JSONObject) {
        Log.i(TAG, "sending report $url ==> $json")
        val request = Request.Builder()
            .url(url)
            .post(json.toString().toRequestBody(jsonMediaType))
            .build()

        // GlobalScope ties the call to no lifecycle, so sendReport returns at once and the request
        // may outlive the caller.
        GlobalScope
            .launch(Dispatchers.IO) {
                try {
                    // The response is closed at once to free the connection, and its status code
                    // is ignored, so a server rejection is not logged.
                    httpClient.newCall(request).execute().close()
                } catch (e: Exception) {
                    // Any exception, such as a network IOException, is swallowed after logging,
                    // with no retry.
                    Log.e(TAG, "failed to report error: $e")
                }
            }
    }

    /**
     * Type of connection sent with each report.
     */
    var connectionType: String = "unknown"
}
