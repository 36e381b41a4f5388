package net.soldenia.stats.scheduler

import android.util.Log
import java.util.Timer
import java.util.TimerTask
import kotlin.math.min

/**
 * This class is responsible for scheduling delays when retry sending stats.
 */
class RetryScheduler {

    private companion object {
        const val TAG = "RetryScheduler"

        const val TIMER_NAME = "Stats Retry Scheduler Timer"

        const val INITIAL_RETRY_DELAY_MILLIS: Long = 10 * 1000
        const val RETRY_FACTOR = 2
        const val MAX_RETRY_DELAY_MILLIS: Long = 24 * 60 * 60 * 1000
    }

    private var retryTimer: Timer? = null

    private var currentRetryDelay = INITIAL_RETRY_DELAY_MILLIS
    private var currentScheduledExecutionTime: Long? = null

    /**
     * Cancels and purges currently scheduled timer.
     */
    private fun cancelAndPurge() {
        Log.i(TAG, "[cancelAndPurge] $retryTimer")

        retryTimer?.let {
            it.cancel()
            Log.d(TAG, "[cancelAndPurge] there was ${it.purge()} task(s) purged from $it.")
        }

        retryTimer = null
        currentScheduledExecutionTime = null
    }

    fun cancel() {
        Log.i(TAG, "[cancel] requested to cancel current retry scheduler.")
        cancelAndPurge()
    }

    /**
     * True means that a retry attempt is scheduled in the future, and is not triggered yet.
     */
    fun isScheduled(): Boolean {

        if (currentScheduledExecutionTime == null) {
            return false
        }

        return currentScheduledExecutionTime!! > System.currentTimeMillis()
    }

    /**
     * Resets the retry delay timer to default value.
     */
    fun reset() {
        Log.i(TAG, "[reset]")
        currentRetryDelay = INITIAL_RETRY_DELAY_MILLIS
        cancelAndPurge()
    }

    /**
     * Recompute the retry delay and schedule the next retry attempt after the computed delay.
     */
    fun scheduleRetry(onRetrySchedulerTicked: () -> Unit) {

        // Doubles the delay before scheduling, so the first retry after a reset waits 20 s, then
        // 40 s, then 80 s, and so on. The delay is capped at 24 h (86,400,000 ms), and doubling
        // the cap still fits easily in a Long.
        currentRetryDelay = min(
            currentRetryDelay * RETRY_FACTOR,
            MAX_RETRY_DELAY_MILLIS
        )

        Log.i(
            TAG,
            "[scheduleRetry] will schedule the next retry attempt to be performed " +
                    "in $currentRetryDelay ms."
        )

        // Drops any earlier pending retry so that only one is ever queued.
        cancelAndPurge()

        // A cancelled Timer cannot take new tasks, so a new daemon Timer is made each time.
        val timer = Timer(TIMER_NAME, true)

        val task = object : TimerTask() {
            override fun run() {
                Log.i(TAG, "[onTick]")

                // Cleared before the callback, so a send started from the callback does not see a
                // retry as still pending.
                currentScheduledExecutionTime = null
                onRetrySchedulerTicked()
            }
        }

        timer.schedule(task, currentRetryDelay)
            .also {
                // Records the planned run time of this one-shot task; isScheduled compares it with
                // the current time.
                currentScheduledExecutionTime = task.scheduledExecutionTime()
            }

        retryTimer = timer
    }
}
