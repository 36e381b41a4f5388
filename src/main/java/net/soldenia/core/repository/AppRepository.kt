/*
 * Fetches the application tiles through AppApi, using BaseRepository's safeApiCall, and returns
 * null when the call yields nothing or reports success as false.
 */
package net.soldenia.core.repository

import android.util.Log
import net.soldenia.core.repository.api.AppApi
import net.soldenia.core.repository.model.AppTile

object AppRepository : BaseRepository() {
    /** APPLICATION TILES
     * Get Application Tiles
     */
    suspend fun getApp(): List<AppTile>? {
        Log.d("AppRepository", "Request getAppTiles")
        return safeApiCall(
            { RetrofitClient.instance.create(AppApi::class.java).getAppTiles() },
            "Error AppRepository getAppTiles()")?.takeIf { it.success }?.result?.apps
    }
}
