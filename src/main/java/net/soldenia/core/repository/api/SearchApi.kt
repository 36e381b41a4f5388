package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.SearchResult
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {
    /** Without a filter the answer is the list of suggestions. */
    @GET("v1/search")
    suspend fun getSearch(@Query("filter") filter: String? = null): retrofit2.Response<Response<List<SearchResult>>>
}
