/*
 * Describes a VOD view event for analytics: firebaseProperties turns the fields into a string map,
 * and isValid checks another event against this one field by field.
 */
package net.soldenia.core.services.player.googleanalytics

/**
 * EventData for VOD
 *
 */
class VodEventData(
    val providerId: String?,
    val providerName: String?,
    val vodProgramId: String? = null,
    val vodProgramName: String
) : EventData() {
    /**
     * The map is rebuilt on each read. A null providerId, providerName or vodProgramId leaves its
     * key out, while vod_program_name is always put since it is non-null.
     */
    override val firebaseProperties get() = HashMap<String, String>().apply {
        providerId?.let { put("provider_id", it) }
        providerName?.let { put("provider_name", it) }
        vodProgramId?.let { put("vod_program_id", it) }
        put("vod_program_name", vodProgramName)
    }

    override fun isValid(eventData: EventData): Boolean {
        // Any other EventData subtype fails at once. providerId, providerName and vodProgramName
        // are compared in that order, and only the first differing field is logged by name with
        // both values.
        val vodEventData = eventData as? VodEventData ?: return false
        if (providerId != vodEventData.providerId) {
            logInconsistency(::providerId.name, providerId, vodEventData.providerId)
            return false
        }
        if (providerName != vodEventData.providerName) {
            logInconsistency(::providerName.name, providerName, vodEventData.providerName)
            return false
        }
        if (vodProgramName != vodEventData.vodProgramName) {
            logInconsistency(::vodProgramName.name, vodProgramName, vodEventData.vodProgramName)
            return false
        }
        return true
    }

    override val eventName get() = "oqee_vod_video_view"
}
