/*
 * Maps both kinds of built event onto the one wire shape the API takes, sending as null every
 * field that a kind does not have. The JSON names come from the Json annotations, and app version
 * and device type are copied from the event.
 */
package net.soldenia.stats.repository.model

import com.squareup.moshi.Json
import net.soldenia.stats.DeviceType
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.enums.Source
import net.soldenia.stats.model.Event

/**
 * One event as the stats API takes it. Channel ids are sent as numbers, so a non-numeric channel
 * id throws NumberFormatException.
 */
data class StatsEvent(
    val type: EventType,
    @Json(name = "profile_id") val profileId: String,
    @Json(name = "content_id") val contentId: String?,
    @Json(name = "program_id") val programId: String?,
    @Json(name = "channel_id") val channelId: Int?,
    @Json(name = "program_type") val programType: ProgramType?,
    val start: Long?,
    val stop: Long?,
    @Json(name = "date_time") val dateTime: Long,
    @Json(name = "variant_id") val variantId: String?,
    val source: Source?,
    val column: Int?,
    val rank: Int?,
    val line: Int?,
    @Json(name = "app_version") val appVersion: String,
    @Json(name = "device_type") val deviceType: DeviceType,
) {
    /**
     * A content event carries times and a channel but no program type. Its channel id string
     * becomes an Int, so "12" becomes 12, and a null id stays null.
     */
    constructor(event: Event.ContentEvent) : this(
        event.type, event.profileId, event.contentId, event.programId, event.channelId?.toInt(), null,
        event.startSecs, event.stopSecs, event.dateTimeSecs, event.variantId, event.source,
        event.column, event.rank, event.line, event.appVersion, event.deviceType
    )

    /**
     * A detail event carries a program type but no channel, start or stop.
     */
    constructor(event: Event.ContentDetailEvent) : this(
        event.type, event.profileId, event.contentId, event.programId, null, event.programType,
        null, null, event.dateTimeSecs, event.variantId, event.source,
        event.column, event.rank, event.line, event.appVersion, event.deviceType
    )
}
