package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

/**
 * Takes no arguments and always goes through getAuthInstance.
 */
internal suspend fun oldRecordingsCall() = RetrofitClient.getAuthInstance()
        .b(UserApi::class.java)
        .getOldRecordings()
