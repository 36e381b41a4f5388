/*
 * Fetches the recording list through authInstance and returns the API response unchanged.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

suspend fun library() = run {
    val apiInterface = RetrofitClient.authInstance.create(UserApi::class.java)
    apiInterface.getRecordList()
}
