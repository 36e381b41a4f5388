/*
 * Fetches VOD contents, trailer playback details, grids, groups and partner homes, each call
 * wrapped in safeApiCall together with a log text naming the method and its id. getVodContent,
 * getVodTrailerPlaybackInfo and getElmeVik must return a result and throw ApiException otherwise.
 * getVodGrid and getBrariRix throw only when the call fails and may return null.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.ElmeVikResponse
import net.soldenia.core.repository.model.Grid
import net.soldenia.core.repository.model.Group
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.VodItem

object VodRepository : BaseRepository() {
    /**
     * This is a getter, not a stored value, so every access builds a new UserApi from whatever
     * RetrofitClient.instance holds at that moment.
     */
    private val api get() = RetrofitClient.instance.create(UserApi::class.java)

    /** Throws ApiException when the content cannot be had. */
    suspend fun getVodContent(contentId: String, episodeId: String? = null): VodItem {
        val response = safeApiCall({ api.getVodContent(contentId, episodeId) }, "Error VodRepository getVodContent($contentId)")
        // A null answer, success false, or success with a null result all end in ApiException,
        // built from the answer or null.
        return response?.takeIf { it.success }?.result ?: throw ApiException(response)
    }

    suspend fun getVodTrailerPlaybackInfo(trailerId: Int, trailerKey: String? = null): PlaybackInfo {
        // Built from RetrofitClient.authInstance instead of through the api getter.
        val response = safeApiCall(
            { RetrofitClient.authInstance.create(UserApi::class.java).getVodTrailerPlaybackInfo(trailerId, trailerKey) },
            "Error VodRepository getVodTrailerPlaybackInfo($trailerId)"
        )
        return response?.takeIf { it.success }?.result ?: throw ApiException(response)
    }

    /** Null when the grid has no content; throws ApiException when the call fails. */
    suspend fun getVodGrid(gridId: String): Grid? {
        val response = safeApiCall({ api.getVodGrid(gridId) }, "Error VodRepository getVodGrid($gridId)")
        if (response?.success != true) throw ApiException(response)
        return response.result
    }

    /** A partner's home: its provider and collection lines; throws ApiException when the call fails. */
    suspend fun getElmeVik(portalId: String): ElmeVikResponse {
        val response = safeApiCall({ api.getElmeVik(portalId) }, "Error VodRepository getElmeVik($portalId)")
        return response?.takeIf { it.success }?.result ?: throw ApiException(response)
    }

    suspend fun getBrariRix(id: String): Group? {
        val response = safeApiCall({ api.getBrariRix(id) }, "Error VodRepository getBrariRix($id)")
        if (response?.success != true) throw ApiException(response)
        return response.result
    }
}
