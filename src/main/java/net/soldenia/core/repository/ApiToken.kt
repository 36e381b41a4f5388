/*
 * Holds a dot-separated token whose second part is base64 JSON carrying an "exp" time in seconds.
 * computeValue accepts a value only if it decodes and is not near expiry, and any failure calls
 * invalidate, which clears all state and removes the saved copy. load adds saving and the
 * onChangeFn callback, and refresh fetches a new value with refreshFn and passes it to load.
 */
package net.soldenia.core.repository

import android.util.Base64
import android.util.Log
import kotlinx.coroutines.runBlocking
import net.soldenia.core.services.SharedPrefService
import org.json.JSONException
import org.json.JSONObject

open class ApiToken(
    val name: String,
    val refreshFn: suspend () -> String,
    val onChangeFn: () -> Unit
) {

    companion object {
        private const val TAG = "ApiToken"
        // Tokens are considered expired 2 minutes before their actual expiration
        const val TOKEN_REFRESH_MARGIN = 2 * 60L
    }

    private var expiration = 0L
    open var value: String? = null
    var payload: JSONObject? = null

    open fun computeValue(value: String): Boolean {
        val parts = value.split(".")
        if (parts.size < 3) {
            Log.e(TAG, "malformed $name token: ${parts.size}")
            invalidate()
            return false
        }
        try {
            // URL-safe characters are mapped back to the standard base64 alphabet so that
            // Base64.DEFAULT can decode the payload.
            val payloadStr = String(Base64.decode(parts[1].replace('-', '+').replace('_', '/'), Base64.DEFAULT))
            payload = JSONObject(payloadStr)
            // A missing or non-numeric "exp" makes getLong throw JSONException, which is handled
            // below.
            expiration = payload!!.getLong("exp")
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "failed to decode base64 payload: $e")
            invalidate()
            return false
        } catch (e: JSONException) {
            Log.e(TAG, "failed to decode json payload: $e")
            invalidate()
            return false
        }
        if (isExpired()) {
            Log.e(TAG, "token is expired")
            invalidate()
            return false
        }
        // The value is stored only after every check has passed, so a rejected string never
        // replaces it.
        this.value = value
        return true
    }

    fun invalidate() {
        Log.i(TAG, "Invalidate $name")
        expiration = 0
        payload = null
        value = null
        // remove from share pref
        SharedPrefService.removeToken(this)
    }

    @Synchronized
    fun isExpired(tolerance: Long = TOKEN_REFRESH_MARGIN): Boolean {
        // For example, with exp equal to now plus 100 seconds and the default margin of 120, 100 <
        // 120 gives true; after invalidate the expiration is 0, so the token always reads as
        // expired.
        return (expiration - System.currentTimeMillis() / 1000) < tolerance
    }

    fun load(value: String): Boolean {
        if (!computeValue(value)) {
            return false
        }
        // Saving happens only after validation, so only accepted tokens are persisted, and
        // onChangeFn runs after the save.
        SharedPrefService.saveToken(this)
        onChangeFn()
        return true
    }

    // Blocks the calling thread until the new token is fetched and loaded
    @Synchronized
    fun refresh() {
        runBlocking {
            Log.i(TAG, "refreshing $name token")
            var newToken: String
            try {
                // Only ApiException is logged here before being rethrown; any other exception from
                // refreshFn propagates without logging.
                newToken = refreshFn.invoke()
            } catch (ex: ApiException) {
                Log.e(TAG, "failed to renew $name token")
                throw ex
            }
            try {
                Log.i(TAG, "got $name")
                // When load fails, computeValue has already invalidated the token, so the state is
                // cleared before this exception is thrown.
                if(!load(newToken)) {
                    throw(ApiException(message = "Failed to refresh token, error occur in load()"))
                }
            } catch (ex: ApiException) {
                Log.e(TAG, "failed to renew $name token")
                throw ex
            }
        }

    }

}
