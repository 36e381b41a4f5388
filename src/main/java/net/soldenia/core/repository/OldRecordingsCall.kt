/*
 * Fetches old recordings through authInstance, building a new UserApi proxy per call.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal suspend fun oldRecordingsCall() = RetrofitClient.authInstance
        .create(UserApi::class.java)
        .getOldRecordings()
