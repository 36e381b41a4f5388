/*
 * Holds one timed viewing event and turns it into a Firebase send once both of its ends are known.
 * GAVideoStatsManager creates or extends it and asks isValid whether a new report belongs to it.
 * It then calls buildFirebaseEvent, which calls back either onSendEvent with the duration in
 * seconds or onError.
 */
package net.soldenia.core.services.player.googleanalytics

import android.util.Log

/**
 * A GAEvent represents a [FirebaseAnalytics] event
 * to be send to the server.
 */
data class GAEvent<T : EventData>(
    val startMillis: Long?,
    val stopMillis: Long?,
    val source: GAVideoSource?,
    val eventData: T
) {

    private fun isComplete(): Boolean = startMillis != null && stopMillis != null

    /**
     * Duration is counted in whole seconds by integer division, so it must reach at least one
     * second: start 1000 and stop 2500 give 1 and pass, while start 1000 and stop 1900 give 0 and
     * fail.
     */
    private fun verifyStartAndStop(): Boolean {
        if (isComplete()) {
            val duration = (stopMillis!! - startMillis!!) / 1000
            return if (duration > 0) true
            else false
        } else return false
    }

    fun buildFirebaseEvent(firebaseEventProvider: FirebaseEventProvider) {
        // An event missing either time is left untouched, with neither a send nor an error, so the
        // caller keeps it waiting for a stop.
        if (isComplete()) {
            if (verifyStartAndStop()) {
                // In the shown EventData types this getter builds a new map on each read, so
                // adding keys here does not change eventData.
                val firebaseProperties = eventData.firebaseProperties

                firebaseProperties["value"] =
                    ((stopMillis!! - startMillis!!) / 1000).toString()
                firebaseProperties["source"] = source?.value ?: ""

                firebaseEventProvider.onSendEvent(eventData.eventName, firebaseProperties)
            } else {
                Log.e(TAG, "[trySend] cannot build due to invalid event. Reason is: The start time is greater than the stop time.")
                firebaseEventProvider.onError()
            }
        }
    }

    /**
     * Checks if we can enrich this event. If any inconsistency, return false.
     */
    fun isValid(expectedStartMillis: Long?, expectedStopMillis: Long?, eventData: EventData) =
        if (startMillis == null) false
        else if (expectedStartMillis != null && startMillis > expectedStartMillis) {
            logInconsistency("startMillis [in the past]", startMillis, expectedStartMillis)
            false
        } else if (stopMillis != null && expectedStopMillis != null && stopMillis != expectedStopMillis) {
            logInconsistency("stopMillis", stopMillis, expectedStopMillis)
            false
        } else this.eventData.isValid(eventData)

    companion object {
        const val TAG = "GAEvent"
    }

}
