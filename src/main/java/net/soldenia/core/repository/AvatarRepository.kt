/*
 * Loads avatars by logging the request and then calling the Retrofit avatar API through the
 * inherited safeApiCall, returning its result only on success.
 */
package net.soldenia.core.repository

import android.util.Log
import net.soldenia.core.repository.api.AvatarApi
import net.soldenia.core.repository.model.AvatarResponse

object AvatarRepository : BaseRepository() {

    const val UNKNOWN_KEY = "unknown"

    suspend fun getAvatars(): AvatarResponse? {
        Log.d("AvatarRepository", "Request getAvatars")
        val response = safeApiCall(
            {
                RetrofitClient.instance.create(AvatarApi::class.java)
                    .getAvatars()
            },
            "Error AvatarApi getAvatars()"
        )
        // A null or unsuccessful response gives null instead of the cast result.
        return response?.takeIf { it.success }?.result as AvatarResponse?
    }
}
