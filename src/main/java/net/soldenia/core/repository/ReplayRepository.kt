/*
 * Reads replay content from the main API. Tiles, portals, collections and programme details come
 * back as null or an empty value on any failure. Playback info, which playing needs, throws
 * instead.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PortalResponse
import net.soldenia.core.repository.model.ReplayProgramDetails
import net.soldenia.core.repository.model.Tile

object ReplayRepository : BaseRepository() {
    /**
     * A getter, so a UserApi is created from RetrofitClient.instance on each access.
     */
    private val api get() = RetrofitClient.instance.create(UserApi::class.java)

    suspend fun getTiles(): List<Tile>? =
        safeApiCall({ api.getReplayTiles() }, "Error ReplayRepository getTiles()")?.takeIf { it.success }?.result

    suspend fun getPortalContent(portalId: String): net.soldenia.core.repository.model.Portal? =
        safeApiCall({ api.getPortalContent(portalId) }, "Error ReplayRepository getPortalContent($portalId)")
            ?.takeIf { it.success }?.result

    suspend fun getPortalCollection(collectionId: String): PortalResponse? =
        safeApiCall({ api.getPortalCollection(collectionId) }, "Error ReplayRepository getPortalCollection($collectionId)")
            ?.takeIf { it.success }?.result

    /** A failed call gives details without a replay. */
    suspend fun getReplayProgramDetails(programId: String): ReplayProgramDetails =
        safeApiCall({ api.getReplayProgramDetails(programId) }, "Error ReplayRepository getReplayProgramDetails($programId)")
            ?.takeIf { it.success }?.result ?: ReplayProgramDetails(null)

    /** Throws ApiException when there is no playback info. */
    suspend fun getReplayPlaybackInfo(programId: String, providerTicket: String?, recordedId: String?): PlaybackInfo {
        val response = safeApiCall(
            {
                // Playback info goes through the authenticated rights client, not the plain
                // instance the other calls use.
                RetrofitClient.authRightsInstance.create(UserApi::class.java)
                    .getReplayPlaybackInfo(programId, providerTicket, recordedId)
            },
            "Error ReplayRepository getReplayPlaybackInfo($programId)"
        )
        // The whole envelope goes into the exception, so a refusal keeps the server's answer,
        // while a failed call passes null.
        return response?.takeIf { it.success }?.result ?: throw ApiException(response)
    }
}
