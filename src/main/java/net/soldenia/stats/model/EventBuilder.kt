/*
 * Collects one statistics event step by step and turns it into an Event once enough is known.
 * newEvent is the only way in, and the fluent setters fill in ids and times. checkDataConsistency
 * tells a caller whether new data may be merged into this event, and tryBuild returns null until
 * the event is complete.
 */
package net.soldenia.stats.model

import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.enums.Source

/**
 * Gathers the data of one event over several StatsManager.onEvent calls. A program detail hit is
 * complete with its content id and program type; any other event once it has a start and a stop.
 */
class EventBuilder private constructor(val eventType: EventType, val profileId: String) {
    /**
     * These fields are set only through the fluent methods below, while the fields after
     * programType are freely writable.
     */
    var programId: String? = null
        private set
    var contentId: String? = null
        private set
    var channelId: String? = null
        private set
    var startMillis: Long? = null
        private set
    var stopMillis: Long? = null
        private set
    var programType: ProgramType? = null
        private set
    var variantId: String? = null
    var source: Source? = null
    var column: Int? = null
    var rank: Int? = null
    var line: Int? = null

    fun watchingProgram(programId: String) = apply { this.programId = programId }
    fun withOptionalContentId(contentId: String) = apply { this.contentId = contentId }
    fun fromChannel(channelId: String) = apply { this.channelId = channelId }
    fun startingAt(startMillis: Long) = apply { this.startMillis = startMillis }
    fun stoppingAt(stopMillis: Long) = apply { this.stopMillis = stopMillis }
    fun ofProgramType(programType: ProgramType) = apply { this.programType = programType }

    /**
     * Names the first given value that differs from one already held, or null when the data
     * belongs to this event.
     */
    fun checkDataConsistency(
        eventType: EventType,
        profileId: String,
        contentId: String?,
        programId: String?,
        channelId: String?,
        start: Long?,
        end: Long?,
        programType: ProgramType?,
    ): String? = when {
        eventType != this.eventType -> "eventType"
        profileId != this.profileId -> "profileId"
        // A null on either side never conflicts, so data may arrive piece by piece; only two
        // different known values do.
        contentId != null && this.contentId != null && contentId != this.contentId -> "contentId"
        programId != null && this.programId != null && programId != this.programId -> "programId"
        channelId != null && this.channelId != null && channelId != this.channelId -> "channelId"
        programType != null && this.programType != null && programType != this.programType -> "programType"
        // A start without an end, while a stop is already held, means a new viewing rather than
        // more data for this one.
        start != null && end == null && this.stopMillis != null -> "start"
        else -> null
    }

    fun tryBuild(): Event? {
        // The event's date time is the build time in seconds.
        val nowSecs = System.currentTimeMillis() / 1000
        // A program detail hit needs no times. It is built as soon as the content id and program
        // type are known, whatever the start and stop.
        if (eventType == EventType.HIT_PROGRAM_DETAIL) {
            val contentId = contentId ?: return null
            val programType = programType ?: return null
            return Event.ContentDetailEvent(
                eventType, profileId, programId, nowSecs, contentId, programType,
                variantId, source, column, rank, line
            )
        }
        val start = startMillis ?: return null
        val stop = stopMillis ?: return null
        // Times go from ms to s by integer division, so 1999 ms becomes 1. programType is not
        // passed to a ContentEvent.
        return Event.ContentEvent(
            eventType, profileId, contentId, programId, channelId,
            start / 1000, stop / 1000, nowSecs, variantId, source, column, rank, line
        )
    }

    companion object {
        fun newEvent(eventType: EventType, profileId: String) = EventBuilder(eventType, profileId)
    }
}
