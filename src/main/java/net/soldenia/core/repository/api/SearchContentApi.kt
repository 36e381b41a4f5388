/*
 * Declares the search GETs that open one collection or one content by id, and that list the
 * contents under a column or under a program. Each id goes into the path. Every answer comes in
 * the shared Response envelope, as a single item or as a list of MultiProgramContent.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.Collection
import net.soldenia.core.repository.model.MultiProgramContent
import net.soldenia.core.repository.model.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface SearchContentApi {
    @GET("v1/search/collections/{id}")
    suspend fun getCollection(@Path("id") id: String): retrofit2.Response<Response<Collection>>

    @GET("v1/search/contents/{id}")
    suspend fun getContent(@Path("id") id: String): retrofit2.Response<Response<MultiProgramContent>>

    @GET("v1/search/columns/{id}/contents")
    suspend fun getColumnContents(@Path("id") columnId: String): retrofit2.Response<Response<List<MultiProgramContent>>>

    @GET("v1/search/programs/{id}/contents")
    suspend fun getProgramContents(@Path("id") programId: String): retrofit2.Response<Response<List<MultiProgramContent>>>
}
