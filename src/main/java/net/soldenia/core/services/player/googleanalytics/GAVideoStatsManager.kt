package net.soldenia.core.services.player.googleanalytics

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Tracks the single video view in progress and reports it to Firebase Analytics once its duration
 * is known. Each live, recording, replay or VOD call wraps its fields in an EventData and passes
 * them to onEvent. onEvent either extends the stored GAEvent with a new stop time or replaces it,
 * then asks the event to build itself; the event calls back onSendEvent or onError, and both of
 * these clear it. onExternalEvent skips the stored event and sends at once, which also clears any
 * view still pending.
 */
class GAVideoStatsManager(val firebaseAnalytics: FirebaseAnalytics) : CoroutineScope, FirebaseEventProvider {

    companion object {
        private const val TAG = "GAStatsManager"
    }

    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Main

    private var currentEvent: GAEvent<*>? = null
    /**
     * Read only when a new GAEvent is created, so changing it does not affect an event already
     * pending.
     */
    var source: GAVideoSource? = null

    /**
     * Try to increment the current event with start and stop times. Then send the event.
     */
    private fun onEvent(startMillis: Long?, stopMillis: Long?, data: EventData) {
        currentEvent?.also {
            // A matching report keeps the stored start, source and EventData and takes only the
            // new stop. For example, a report with start 1000, followed by one with start 1000 and
            // stop 61000 on the same channel, sends value "60".
            if (it.isValid(startMillis, stopMillis, data)) currentEvent = it.copy(stopMillis = stopMillis)
            else {
                reset()
                // A mismatch drops the pending view unsent and starts over from this report.
                currentEvent = GAEvent(startMillis, stopMillis, source, data) }
        } ?: run { currentEvent = GAEvent(startMillis, stopMillis, source, data) }

        trySend()
    }

    private fun reset() {
        currentEvent = null
    }

    /**
     * Try to send the current event if complete.
     */
    private fun trySend() {
        currentEvent?.buildFirebaseEvent(this) ?: return
    }

    override fun onError() {
        Log.i(TAG, "onError")
        reset()
    }

    fun onExternalEvent(
        externalId: String?,
        externalName: String?,
        externalProgramId: String?,
        externalProgramName: String?
    ) {
        // Only non-null arguments become parameters, so input that is all null sends the event
        // with an empty bundle.
        val params = HashMap<String, String>()
        externalId?.also {
            params["external_id"] = it
        }
        externalName?.also {
            params["external_name"] = it
        }
        externalProgramId?.also {
            params["external_program_id"] = it
        }
        externalProgramName?.also {
            params["exernal_program_name"] = it
        }

        onSendEvent("oqee_external_video_view", params)
    }

    fun onLiveEvent(channelName: String,
                    channelId: String,
                    startMillis: Long? = null,
                    stopMillis: Long? = null,
                    inStartOver: Boolean = false,
                    inTimeshifting: Boolean = false) {
        onEvent(startMillis, stopMillis, LiveEventData(channelName, channelId, inStartOver, inTimeshifting))
    }

    fun onNpvrEvent(
        channelName: String,
        channelId: String,
        startMillis: Long? = null,
        stopMillis: Long? = null
    ) {
        onEvent(startMillis, stopMillis, NpvrEventData(channelName, channelId))
    }

    fun onReplayEvent(
        portalId: String,
        portalName: String,
        replayProgramId: String? = null,
        replayProgramName: String? = null,
        startMillis: Long? = null,
        stopMillis: Long? = null
    ) {
        onEvent(startMillis, stopMillis,
                ReplayEventData(portalId, portalName, replayProgramId, replayProgramName))
    }

    override fun onSendEvent(eventName: String, properties: Map<String, String>) {
        val bundle = Bundle()
        properties.forEach {
            bundle.putString(it.key, it.value)
        }
        firebaseAnalytics.logEvent(eventName, bundle)
        // Clearing here lets the next report start a fresh event instead of extending the one just
        // sent.
        reset()

        Log.i(TAG, "\n[onSendEvent] GA logEvent call with\n                - with eventName <$eventName>\n                - with properties <$properties>\n            ")
    }

    fun onVodEvent(
        portalId: String?,
        portalName: String?,
        programId: String?,
        vodProgramName: String,
        startMillis: Long? = null,
        stopMillis: Long? = null
    ) {
        onEvent(startMillis, stopMillis, VodEventData(portalId, portalName, programId, vodProgramName))
    }

}
