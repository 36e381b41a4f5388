/*
 * Fetches a single collection or multi-program content item by id through the shared Retrofit
 * client. Both methods return the unwrapped result or throw.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.SearchContentApi
import net.soldenia.core.repository.model.Collection
import net.soldenia.core.repository.model.MultiProgramContent

object SearchContentRepository : BaseRepository() {
    suspend fun getCollection(id: String): Collection {
        // A new SearchContentApi service is created from the shared Retrofit instance on every
        // call.
        val response = safeApiCall(
            call = {
                RetrofitClient.instance.create(SearchContentApi::class.java)
                    .getCollection(id)
            },
            errorMessage = "Error SearchContentRepository getCollection($id)"
        )
        // A null response and a response without a result both end in ApiException, which is
        // passed the response even when it is null.
        return response?.result ?: throw ApiException(response)
    }

    suspend fun getContent(id: String): MultiProgramContent {
        val response = safeApiCall(
            call = {
                RetrofitClient.instance.create(SearchContentApi::class.java)
                    .getContent(id)
            },
            errorMessage = "Error SearchContentRepository getContent($id)"
        )
        return response?.result ?: throw ApiException(response)
    }
}
