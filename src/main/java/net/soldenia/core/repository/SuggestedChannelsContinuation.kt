/*
 * Fetches the suggested channels through authInstance and returns the API response as is.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

suspend fun suggestedChannels() = run {
    val apiInterface = RetrofitClient.authInstance.create(UserApi::class.java)
    apiInterface.getSuggestedChannels()
}
