/*
 * Requests a recording of a channel with optional margins through authRightsInstance; it shares
 * its name with the Date-based recordChannel and differs only in parameter types.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.RecordParam

// margins are given in minutes and sent in seconds
suspend fun recordChannel(channelId: String, marginStart: Int?, marginEnd: Int?) = run {
    val apiInterface = RetrofitClient.authRightsInstance.create(UserApi::class.java)
    // A null margin stays null instead of becoming 0; 5 minutes becomes 300 seconds.
    val marginStartInSecond = marginStart?.let { it * 60 }
    val marginEndInSecond = marginEnd?.let { it * 60 }
    val record = RecordParam(
        channelId = channelId,
        marginStart = marginStartInSecond,
        marginEnd = marginEndInSecond,
    )
    apiInterface.record(record)
}
