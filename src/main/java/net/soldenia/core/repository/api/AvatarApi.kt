/*
 * Declares the Retrofit GET that lists avatar age ranges, colours and tones in the Response
 * envelope.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.AvatarResponse
import net.soldenia.core.repository.model.Response
import retrofit2.http.GET

interface AvatarApi {
    @GET("v1/avatars")
    suspend fun getAvatars(): retrofit2.Response<Response<AvatarResponse>>
}
