/*
 * Fetches DRM data for a key system from the rights API client. It runs the call through
 * safeApiCall and raises ApiException when no successful response comes back.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.FreeApi
import net.soldenia.core.repository.model.free.DrmBody
import net.soldenia.core.repository.model.free.OqeeDrmResponse

object FreeRepository : BaseRepository() {

    @Throws(ApiException::class)
    suspend fun getDrm(keySystemId: String?, drmBody: DrmBody?, accessToken: String?): OqeeDrmResponse? {
        val response = safeApiCall({
            RetrofitClient.rightsInstanceWithMoreLog.create(FreeApi::class.java)
                .getDrm(keySystemId, drmBody, accessToken)
        }, "Error FreeRepository getDrm()", true)
        // A missing or unsuccessful response is reported with its error, if any
        if (response == null || !response.success) {
            throw ApiException(response?.error)
        }
        // Only the success flag is checked, so a null result is still returned as is.
        return response.result
    }
}
