/*
 * Fetches the record quota from UserApi.getRecordQuota over authInstance, with no parameters.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

suspend fun recordQuotaRequest() =
    RetrofitClient.authInstance.create(UserApi::class.java)
        .getRecordQuota()
