/*
 * Runs search requests through the shared Retrofit client and returns their result lists, throwing
 * ApiException when no result comes back.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.SearchApi
import net.soldenia.core.repository.model.SearchResult

object SearchRepository : BaseRepository() {
    suspend fun getSearch(filter: String): List<SearchResult> {
        val response = safeApiCall(
            call = { RetrofitClient.instance.create(SearchApi::class.java).getSearch(filter) },
            errorMessage = "Error SearchRepository getSearch($filter)"
        )
        return response?.result ?: throw ApiException(response)
    }

    suspend fun getSuggestions(): List<SearchResult> {
        // Suggestions call the same getSearch endpoint, only without a filter argument.
        val response = safeApiCall(
            call = { RetrofitClient.instance.create(SearchApi::class.java).getSearch() },
            errorMessage = "Error SearchRepository getSuggestions()"
        )
        return response?.result ?: throw ApiException(response)
    }
}
