package net.soldenia.core.repository

import android.content.Intent
import com.squareup.moshi.Types
import kotlinx.coroutines.CancellationException
import net.soldenia.core.repository.model.Response
import net.soldenia.core.services.AuthService
import util.bitstream.Logger

/**
 * Runs the API calls of the repositories. An answer with an HTTP error status is read like a
 * successful one, so its envelope carries the server's error (success false). An error that concerns the
 * account or its tokens is also sent to the screens (BaseActivity's receivers).
 */
open class BaseRepository {
    /**
     * Returns the envelope of the answer, or null when the call fails or the answer cannot be read
     * (logged as an error when logHttpError is set, as a warning otherwise).
     */
    suspend fun <T> safeApiCall(
        call: suspend () -> retrofit2.Response<Response<T>>,
        errorMessage: String,
        logHttpError: Boolean = false
    ): Response<T>? {
        val response = try {
            call()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.warn(TAG, "$errorMessage: ${e.message}", e)
            return null
        }
        if (response.isSuccessful) return response.body()
        val body = response.errorBody()?.string()
        val error = HttpError(
            response.code(), response.message(), response.raw().request.url.toString(), body, errorMessage
        )
        if (logHttpError) Logger.error(TAG, error.toString(), error) else Logger.warn(TAG, error.toString())
        if (response.code() == 418) onTokenRefused(response.message())
        @Suppress("UNCHECKED_CAST")
        return try {
            body?.let { errorAdapter.fromJson(it) } as Response<T>?
        } catch (e: Exception) {
            null
        }?.also { answer ->
            // only the calls after sign-in (they carry its token); the sign-in's own refusals are TvAuthService's
            if (response.raw().request.header("Authorization") != null) answer.error?.code?.let(::onAccountError)
        }
    }

    /** The account's state in an answer: suspended or closed opens the error screen, a TV plan withdrawn the sign-in's plan page. */
    private fun onAccountError(code: String) {
        if (!AuthService.handleSuspendedAccountError(code) && code == "unauthorized_tv_plan") AuthService.broadcastUnauthorizedTvPlan()
    }

    /**
     * The token interceptor's own answer (418) when a token's refresh was refused: its message is the refusal's code
     * for suspended_account and payment_refused, a description otherwise.
     */
    private fun onTokenRefused(message: String) {
        when (message) {
            // the refusal's own answer has opened the error screen (TvAuthService, or onAccountError for the rights)
            "suspended_account" -> Unit
            "payment_refused" -> AuthService.broadcastAccountError(message)
            else -> AuthService.broadcastApiException(intent = Intent(AuthService.TOKEN_REFRESH_ERROR))
        }
    }

    private val errorAdapter by lazy {
        RetrofitClient.moshi.adapter<Response<Any>>(
            Types.newParameterizedType(Response::class.java, Any::class.java)
        )
    }

    companion object {
        private const val TAG = "BaseRepository"
    }
}
