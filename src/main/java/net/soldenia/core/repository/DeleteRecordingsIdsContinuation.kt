/*
 * Deletes by the first id only: other ids in the list are ignored, and an empty list makes first()
 * throw NoSuchElementException.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

suspend fun eraseRecord(id: List<String>) = run {
    val apiInterface = RetrofitClient.authRightsInstance.create(UserApi::class.java)
    apiInterface.deleteRecording(id.first())
}
