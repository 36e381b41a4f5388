/*
 * Declares two POSTs that ask for DRM licence data, both answering with the same DRM response type
 * inside the Response envelope. getDrm builds its path from a key system id and sends an access
 * token header. getRashDrm takes a full URL that replaces the base URL and sends parental and
 * promo token headers instead.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.free.DrmBody
import net.soldenia.core.repository.model.free.OqeeDrmResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/** The sub/DRM API (RetrofitClient.freeBaseUrl). */
interface FreeApi {
    /**
     * Callers must pass a non-null keySystemId and drmBody, since Retrofit rejects null path and
     * body values; a null accessToken just leaves the header out.
     */
    @POST("drm/{key_system_id}")
    suspend fun getDrm(
        @Path("key_system_id") keySystemId: String?,
        @Body drmBody: DrmBody?,
        @Header("X-Access-Token") accessToken: String?
    ): retrofit2.Response<Response<OqeeDrmResponse>>

    /** The RTSP player's licences, at the DRM URL the app-config object holds. */
    @POST
    suspend fun getRashDrm(
        @Url url: String,
        @Body drmBody: DrmBody,
        @Header("X-Parental-Token") token5: String?,
        @Header("X-Promo-Token") tokenPromo: String?
    ): retrofit2.Response<Response<OqeeDrmResponse>>
}
