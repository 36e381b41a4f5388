/*
 * Posts a batch of stats events and folds every outcome into a nullable ResponseWithoutContent: a
 * successful status gives the parsed body, an error status gives ok = false with the code and
 * error text, and any thrown failure is logged and gives null.
 */
package net.soldenia.stats.repository

import android.util.Log
import net.soldenia.stats.repository.api.StatsApi
import net.soldenia.stats.repository.model.ResponseError
import net.soldenia.stats.repository.model.ResponseWithoutContent
import net.soldenia.stats.repository.model.StatsEvent

internal object StatsRepository {

    suspend fun postStats(events: List<StatsEvent>): ResponseWithoutContent? {
        return try {
            // Creating the service reaches RetrofitClient.instance, which is built on first use; a
            // failure there lands in the outer catch.
            val service = RetrofitClient.instance.create(StatsApi::class.java)
            return try {
                service.postStats(events).let { response ->
                    when {
                        response.isSuccessful -> {
                            response.body()
                        }
                        /**
                         * Map the HTTP error code and error body into the response.
                         */
                        else -> {
                            Log.e(
                                TAG,
                                "Failed to post stats: HTTP error ${response.raw().code} " +
                                        "with error: ${response.errorBody()}"
                            )
                            // For example, a 503 response gives code "503"; when errorBody is
                            // null, message becomes the text "null" because toString runs on the
                            // null result.
                            ResponseWithoutContent(
                                ok = false,
                                error = ResponseError(
                                    code = response.raw().code.toString(),
                                    message = response.errorBody()?.string().toString()
                                )
                            )
                        }
                    }
                }
            } catch (exception: Throwable) {
                Log.e(TAG, "Failed to post stats: ${exception.message}", exception)
                null
            }
        } catch (exception: Throwable) {
            Log.e(TAG, "Failed to post stats: ${exception.message}", exception)
            null
        }
    }

    private const val TAG = "StatsRepository"
}
