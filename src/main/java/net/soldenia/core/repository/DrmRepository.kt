/*
 * Fetches the RTSP stream's DRM licence from the rights API, posting to the backend url built from
 * the given one.
 */
package net.soldenia.core.repository

import analytics.Analytics
import net.soldenia.core.repository.api.FreeApi
import net.soldenia.core.repository.model.free.DrmBody
import net.soldenia.core.repository.model.free.OqeeDrmResponse

object DrmRepository : BaseRepository() {
    /** Throws ApiException, with the server's error code, when no licence is given. */
    @Throws(ApiException::class)
    suspend fun getRashDrm(url: String, drmBody: DrmBody, token5: String?, tokenPromo: String?): OqeeDrmResponse? {
        // The last argument makes HTTP errors log as errors here rather than warnings.
        val response = safeApiCall({
            RetrofitClient.rightsInstanceWithMoreLog.create(FreeApi::class.java)
                .getRashDrm(Analytics.backendUrl(url), drmBody, token5, tokenPromo)
        }, "Error DrmRepository getRashDrm()", true)
        // A lost or unreadable call gives a null envelope and so an ApiException with no error; a
        // refusal carries the server's error.
        if (response == null || !response.success) {
            throw ApiException(response?.error)
        }
        return response.result
    }
}
