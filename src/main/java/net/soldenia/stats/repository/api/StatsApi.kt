/*
 * Declares the stats upload: the event list is posted as the JSON body, and the reply holds only
 * success and error.
 */
package net.soldenia.stats.repository.api

import net.soldenia.stats.repository.model.ResponseWithoutContent
import net.soldenia.stats.repository.model.StatsEvent
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface StatsApi {
    @POST("v1/stats")
    suspend fun postStats(@Body events: List<StatsEvent>): Response<ResponseWithoutContent>
}
