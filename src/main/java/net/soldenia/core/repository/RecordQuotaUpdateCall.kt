/*
 * Sends a new record quota through authInstance, wrapped in a RecordQuotaUpdateParam body, and
 * returns the updateRecordQuota result.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.RecordQuotaUpdateParam

internal suspend fun recordQuotaUpdateCall(quota: Int) = RetrofitClient.authInstance
    .create(UserApi::class.java)
    .updateRecordQuota(RecordQuotaUpdateParam(quota))
