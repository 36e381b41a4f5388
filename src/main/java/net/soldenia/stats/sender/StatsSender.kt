/*
 * Sends a queue of events in one request and chooses what happens on failure. sendQueue drops
 * expired or unconvertible events, posts the rest on the IO dispatcher, then either resets the
 * retry backoff and reports success, or reports invalid data, gives up, or schedules a delayed
 * retry through RetryScheduler. isSending and the retry scheduler's pending state both gate new
 * sends.
 */
package net.soldenia.stats.sender

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.stats.model.Event
import net.soldenia.stats.repository.StatsRepository
import net.soldenia.stats.repository.model.StatsEvent
import net.soldenia.stats.scheduler.RetryScheduler

class StatsSender {

    private companion object {
        const val TAG = "StatsSender"
    }

    /**
     * Set before the request and cleared on each return that follows the response, so overlapping
     * calls are dismissed.
     */
    @Volatile
    private var isSending = false
    private val retryScheduler = RetryScheduler()

    /**
     * Switching to DO_NOT_RETRY cancels any pending retry and restores the initial backoff delay.
     */
    var mode = Mode.NORMAL
        set(value) {
            field = value

            Log.i(TAG, "[mode] sender mode is now $value.")

            if (value == Mode.DO_NOT_RETRY) {
                retryScheduler.reset()
            }
        }

    /**
     * An event whose StatsEvent construction throws NumberFormatException is skipped alone; for
     * example, three events with one expired and one failing yield a single StatsEvent.
     */
    private fun processQueue(events: List<Event>): List<StatsEvent> {
        return events
            .filterNot { it.isExpired() }
            .mapNotNull { event ->
                try {
                    when (event) {
                        is Event.ContentEvent -> StatsEvent(event)
                        is Event.ContentDetailEvent -> StatsEvent(event)
                    }
                } catch (e: NumberFormatException) {
                    Log.e(TAG, "Unable to construct StatsEvent from event $event", e)
                    null
                }
            }
    }

    suspend fun sendQueue(
        queue: List<Event>,
        onSuccess: suspend (List<Event>) -> Unit,
        onFailure: () -> Unit,
        onInvalidData: () -> Unit
    ) {
        Log.i(TAG, "[sendQueue] requested to send queue.")

        if (queue.isEmpty()) {
            Log.i(
                TAG,
                "[sendQueue] queue is empty: there is no events to be sent. Dismissing request."
            )
            return
        }

        if (isSending) {
            Log.i(TAG, "[sendQueue] a queue is already being sent. Dismissing request.")
            return
        }

        // The retry task clears its scheduled time before invoking the callback, so a send made
        // from that callback is not dismissed here.
        if (retryScheduler.isScheduled()) {
            Log.i(TAG, "[sendQueue] a retry attempt is scheduled. Dismissing request.")
            return
        }

        isSending = true

        // Only the filtered list is posted, but onSuccess later receives the full original queue,
        // dropped events included.
        val outEvents = processQueue(queue)

        Log.i(TAG, "[sendQueue] about to send ${outEvents.size} events...")

        val response = withContext(Dispatchers.IO) {
            StatsRepository.postStats(outEvents)
        }

        // A null response counts as a failure and falls through to the retry rules.
        if (response?.success == true) {
            Log.i(TAG, "[sendQueue] successfully sent queue.")
            retryScheduler.reset()
            onSuccess(queue)
        } else {
            val error = response?.error

            Log.e(
                TAG, """
                    [sendQueue] failed to send queue:
                    - code <${error?.code}>
                    - message <${error?.msg}>
                """.trimIndent()
            )

            // A queue containing invalid elements cannot be re-sent as is, so there is no retry.
            if (error?.isInvalidRequest == true) {
                Log.e(
                    TAG, "[sendQueue] there are invalid element(s) in the queue. \n" +
                            "This queue is contaminated as it is and therefore cannot be re-sent.\n" +
                            "Will NOT retry."
                )

                onInvalidData()
                isSending = false

                return
            }

            // There is no retry and onInvalidData is not called; the events stay queued.
            if (error?.isUnauthorized == true) {
                Log.e(TAG, " [sendQueue] the request received an unauthorized code error. \n" +
                        "Will NOT retry.")

                isSending = false

                return
            }

            // Invalid-request and unauthorized errors are checked first, so they never retry
            // whatever the mode is.
            if (mode == Mode.DO_NOT_RETRY) {
                Log.e(
                    TAG,
                    "[sendQueue] current mode does not allow for retry: Will NOT retry."
                )

                isSending = false

                return
            }

            // Each retry doubles the delay before scheduling: the first waits 20000 ms, the next
            // 40000 ms, capped at one day.
            Log.e(TAG, "[sendQueue] a retry attempt is now being scheduled.")
            // When the delay elapses, the timer invokes onFailure, which sends the queue again.
            retryScheduler.scheduleRetry(onFailure)
        }

        isSending = false
    }

    enum class Mode {
        NORMAL,
        DO_NOT_RETRY
    }
}
