/*
 * Describes a replay view within a portal. Reports are matched by portal id and name, and also by
 * program id and name where both sides have them.
 */
package net.soldenia.core.services.player.googleanalytics

class ReplayEventData(
    val portalId: String,
    val portalName: String,
    val replayProgramId: String? = null,
    val replayProgramName: String? = null
) : EventData() {

    override fun isValid(eventData: EventData): Boolean {
        val evData = eventData as? ReplayEventData ?: return false

        if (portalId != evData.portalId) {
            logInconsistency("portalId", portalId, evData.portalId)
            return false
        }
        if (portalName != evData.portalName) {
            logInconsistency("portalName", portalName, evData.portalName)
            return false
        }
        // Program fields are compared only when both sides are non-null, so a stored "p1" accepts
        // a report whose program id is null and stays "p1" in the sent event.
        replayProgramId?.also { p ->
            evData.replayProgramId?.also {
                if (p != it) {
                    logInconsistency("replayProgramId", replayProgramId, evData.replayProgramId)
                    return false
                }
            }
        }
        replayProgramName?.also { p ->
            evData.replayProgramName?.also {
                if (p != it) {
                    logInconsistency("replayProgramName", replayProgramName, evData.replayProgramName)
                    return false
                }
            }
        }

        return true
    }

    override val eventName: String
        get() = "oqee_replay_video_view"

    /**
     * Optional program keys are added only when non-null, so a replay without program details
     * sends just the two portal keys.
     */
    override val firebaseProperties: HashMap<String, String>
        get() = hashMapOf(
            "portal_id" to portalId,
            "portal_name" to portalName
        ).also { m ->
            replayProgramId?.run { m["replay_program_id"] = this }
            replayProgramName?.run { m["replay_program_name"] = this }
        }

}
