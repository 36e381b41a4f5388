package net.soldenia.core.repository

import com.squareup.moshi.Types
import kotlinx.coroutines.CancellationException
import net.soldenia.core.repository.model.Response
import util.bitstream.Logger

/**
 * Runs the API calls of the repositories. An answer with an HTTP error status is read like a
 * successful one, so its envelope carries the server's error (success false).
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
        @Suppress("UNCHECKED_CAST")
        return try {
            body?.let { errorAdapter.fromJson(it) } as Response<T>?
        } catch (e: Exception) {
            null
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
