package net.soldenia.stats.model

import net.soldenia.stats.DeviceType
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.enums.Source

/**
 * Base event, adds deviceType and appVersion to all events
 */
sealed class Event {
    /**
     * Process-wide defaults. Each event copies them when it is built, so set them before creating
     * events.
     */
    companion object {
        // 72 hours in milliseconds
        private const val AVAILABLE_FOR_MAX_HOUR_MILLIS = 72 * 3600 * 1000

        /** Type of device the app runs on. */
        var deviceType: DeviceType = DeviceType.ANDROID_TV

        /** Version name of the app */
        var appVersion = ""
    }

    /** Type of event */
    abstract val type: EventType

    /** ID of the current profile */
    abstract val profileId: String

    /** ID of the program */
    abstract val programId: String?

    /** Epoch timestamp (in seconds) of when this event was dispatched from client. */
    abstract val dateTimeSecs: Long

    /** ID of the streaming variant used to read the content, if any. */
    abstract val variantId: String?

    /** Source :
     * "suggested" -> Suggested
     * "userhome" -> User Home (like history)
     * "search" -> Search results
     * "vodhome" -> VOD Home (like VOD home suggestions)
     * "other" -> Other */
    abstract val source: Source?

    /**
     * Indicates the position in the container.
     */
    abstract val column: Int?

    /**
     * Number of the slice on screen.
     */
    abstract val rank: Int?

    /**
     * Index of a list amongst the others in one page.
     */
    abstract val line: Int?

    data class ContentEvent(
        override val type: EventType,
        override val profileId: String,
        /** ID of the content. */
        val contentId: String?,
        override val programId: String?,
        /** ID of the channel. */
        val channelId: String?,
        /** Epoch timestamp (in seconds) of the start of the content. */
        val startSecs: Long,
        /** Epoch timestamp (in seconds) of the end of the content. */
        val stopSecs: Long?,
        override val dateTimeSecs: Long,
        override val variantId: String? = null,
        override val source: Source?,
        override val column: Int?,
        override val rank: Int?,
        override val line: Int?,
    ) : Event() {
        // Compares only constructor fields. appVersion, deviceType and createTimestampMs are
        // ignored, so two events built at different times can be equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ContentEvent) return false

            if (type != other.type) return false
            if (profileId != other.profileId) return false
            if (contentId != other.contentId) return false
            if (programId != other.programId) return false
            if (channelId != other.channelId) return false
            if (startSecs != other.startSecs) return false
            if (stopSecs != other.stopSecs) return false
            if (dateTimeSecs != other.dateTimeSecs) return false
            if (variantId != other.variantId) return false
            if (source != other.source) return false
            if (column != other.column) return false
            if (rank != other.rank) return false
            if (line != other.line) return false

            return true
        }

        // Must use the same fields as equals. Null fields count as 0, and each step is result * 31
        // + field hash.
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + profileId.hashCode()
            result = 31 * result + (contentId?.hashCode() ?: 0)
            result = 31 * result + (programId?.hashCode() ?: 0)
            result = 31 * result + (channelId?.hashCode() ?: 0)
            result = 31 * result + startSecs.hashCode()
            result = 31 * result + (stopSecs?.hashCode() ?: 0)
            result = 31 * result + dateTimeSecs.hashCode()
            result = 31 * result + (variantId?.hashCode() ?: 0)
            result = 31 * result + (source?.hashCode() ?: 0)
            result = 31 * result + (column?.hashCode() ?: 0)
            result = 31 * result + (rank?.hashCode() ?: 0)
            result = 31 * result + (line?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Content Detail event
     */
    data class ContentDetailEvent(
        override val type: EventType = EventType.HIT_PROGRAM_DETAIL,
        override val profileId: String,
        override val programId: String? = null,
        override val dateTimeSecs: Long,
        /** ID of the associated content */
        val contentId: String,
        /** Associated program type : live, replay, vod, external, unknown */
        val programType: ProgramType,
        override val variantId: String? = null,
        override val source: Source?,
        override val column: Int?,
        override val rank: Int?,
        override val line: Int?,
    ) : Event() {
        /**
         * Like ContentEvent, body fields such as createTimestampMs are left out of equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ContentDetailEvent) return false

            if (type != other.type) return false
            if (profileId != other.profileId) return false
            if (programId != other.programId) return false
            if (dateTimeSecs != other.dateTimeSecs) return false
            if (contentId != other.contentId) return false
            if (programType != other.programType) return false
            if (variantId != other.variantId) return false
            if (source != other.source) return false
            if (column != other.column) return false
            if (rank != other.rank) return false
            if (line != other.line) return false

            return true
        }

        /**
         * Keep in step with equals whenever a field is added or removed.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + profileId.hashCode()
            result = 31 * result + (programId?.hashCode() ?: 0)
            result = 31 * result + dateTimeSecs.hashCode()
            result = 31 * result + contentId.hashCode()
            result = 31 * result + (programType.hashCode())
            result = 31 * result + (variantId?.hashCode() ?: 0)
            result = 31 * result + (source?.hashCode() ?: 0)
            result = 31 * result + (column?.hashCode() ?: 0)
            result = 31 * result + (rank?.hashCode() ?: 0)
            result = 31 * result + (line?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Snapshot taken at construction, so later changes to Companion.appVersion leave existing
     * events unchanged.
     */
    val appVersion = Companion.appVersion

    /**
     * Time (in milliseconds) when this event was created. Used to filter events too old.
     */
    val createTimestampMs: Long = System.currentTimeMillis()
    /**
     * Snapshot of the companion value at construction, like appVersion.
     */
    val deviceType = Companion.deviceType

    /**
     * An event expires once it is older than 72 h (72 * 3600 * 1000 = 259,200,000 ms, which fits
     * in Int). For example, an event created 73 h ago returns true, and one created 71 h ago
     * returns false.
     */
    fun isExpired(): Boolean {
        val expiredPoint = System.currentTimeMillis() - AVAILABLE_FOR_MAX_HOUR_MILLIS
        return createTimestampMs < expiredPoint
    }
}
