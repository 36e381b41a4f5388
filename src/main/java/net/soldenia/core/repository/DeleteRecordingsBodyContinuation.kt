/*
 * Wraps the whole id list in one DeleteRecordingsBody and sends it in a single deleteRecordings
 * call through authRightsInstance.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.DeleteRecordingsBody

suspend fun deleteRecordings(id: List<String>) = run {
    val apiInterface = RetrofitClient.authRightsInstance.create(UserApi::class.java)
    val toDelete = DeleteRecordingsBody(id)
    apiInterface.deleteRecordings(toDelete)
}
