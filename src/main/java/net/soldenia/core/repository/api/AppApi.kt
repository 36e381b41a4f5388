/*
 * Declares the Retrofit GET that returns the app tiles inside the shared Response envelope.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.AppTiles
import net.soldenia.core.repository.model.Response
import retrofit2.http.GET

interface AppApi {
    @GET("v1/apps")
    suspend fun getAppTiles(): retrofit2.Response<Response<AppTiles>>
}
