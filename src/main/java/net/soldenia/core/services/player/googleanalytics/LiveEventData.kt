/*
 * Describes a live-channel view. It matches a pending event only when both the channel id and the
 * channel name agree, ignoring the start-over and timeshifting flags, and it supplies the event
 * name and parameters.
 */
package net.soldenia.core.services.player.googleanalytics

class LiveEventData(
    val channelName: String,
    val channelId: String,
    val inStartOver: Boolean,
    val inTimeshifting: Boolean
) : EventData() {

    override fun isValid(eventData: EventData): Boolean {
        val evData = eventData as? LiveEventData ?: return false

        if (channelId != evData.channelId) {
            logInconsistency("channelId", channelId, evData.channelId)
            return false
        }
        if (channelName != evData.channelName) {
            logInconsistency("channelName", channelName, evData.channelName)
            return false
        }

        return true
    }

    override val eventName: String
        get() = "oqee_live_video_view"

    /**
     * A new map is built on each read, with the flags sent as "true" or "false".
     */
    override val firebaseProperties: HashMap<String, String>
        get() = hashMapOf(
            "channel_id" to channelId,
            "channel_name" to channelName,
            "in_start_over" to inStartOver.toString(),
            "in_timeshifting" to inTimeshifting.toString()
        )

}
