/*
 * Requests a recording for a time window given as two dates, sent as offsets in seconds through
 * authRightsInstance.
 */
package net.soldenia.core.repository

import java.util.Date
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.RecordParam

suspend fun recordChannel(channelId: String, startDate: Date, endDate: Date) = run {
    val apiInterface = RetrofitClient.authRightsInstance.create(UserApi::class.java)
    // Date.time is in milliseconds and integer division drops the remainder, so 90500 ms becomes
    // 90 s.
    val tsStart: Long = startDate.time / 1000
    val tsEnd: Long = endDate.time / 1000
    // The channelId argument fills programId here.
    val record = RecordParam(
        programId = channelId,
        offsetStart = tsStart,
        offsetEnd = tsEnd,
    )
    apiInterface.record(record)
}
