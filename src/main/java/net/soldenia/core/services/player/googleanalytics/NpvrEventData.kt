/*
 * Describes a recording view: another report belongs to the same event only when it is also an
 * NpvrEventData with the same channel id and name.
 */
package net.soldenia.core.services.player.googleanalytics

class NpvrEventData(
    val channelName: String,
    val channelId: String
) : EventData() {

    override fun isValid(eventData: EventData): Boolean {
        val evData = eventData as? NpvrEventData ?: return false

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
        get() = "oqee_npvr_video_view"

    /**
     * These keys are camelCase, and a new map is built on each read.
     */
    override val firebaseProperties: HashMap<String, String>
        get() = hashMapOf(
            "channelId" to channelId,
            "channelName" to channelName
        )
}
