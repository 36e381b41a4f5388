/*
 * Runs a periodic tick that calls the constructor's callback, first after a random delay and then
 * at a fixed 30-minute rate. start() builds a fresh daemon Timer and keeps it in scheduler, and
 * cancel() stops it; both go through cancelAndPurge, so at most one timer is held at a time.
 */
package net.soldenia.stats.scheduler

import android.util.Log
import java.util.Timer
import java.util.TimerTask
import kotlin.random.Random

class StatsScheduler(
    private val onSchedulerTicked: () -> Unit
) {

    private companion object {
        const val TAG = "StatsScheduler"

        const val TIMER_NAME = "Stats Scheduler Timer"

        const val MIN_INITIAL_TICK_DELAY_MILLIS: Long = 5 * 60 * 1000
        const val TICK_INTERVAL_MILLIS: Long = 30 * 60 * 1000
    }

    private var scheduler: Timer? = null

    /**
     * Cancels and purges currently scheduled timer.
     */
    private fun cancelAndPurge() {
        Log.d(TAG, "[cancelAndPurge] $scheduler")

        scheduler?.let {
            it.cancel()
            Log.d(TAG, "[cancelAndPurge] there was ${it.purge()} task(s) purged from $it.")
        }

        scheduler = null
    }

    fun cancel() {
        Log.i(TAG, "[cancel] requested to cancel current timer.")
        cancelAndPurge()
    }

    /**
     * Inits the stats queue processing.
     * Will only tick a random time between 5 minutes and [TICK_INTERVAL_MILLIS].
     * Then will tick every [TICK_INTERVAL_MILLIS] value (30 minutes).
     */
    fun start() {
        // nextLong excludes its upper bound, so the first tick falls between 300000 and 1799999
        // ms.
        val initDelay = Random.nextLong(MIN_INITIAL_TICK_DELAY_MILLIS, TICK_INTERVAL_MILLIS)

        Log.i(
            TAG, "[setupTimer] setting timer. Initial tick will be in $initDelay ms, " +
                    "then every $TICK_INTERVAL_MILLIS ms."
        )

        // Calling start() twice therefore replaces the old timer instead of running two tick
        // streams.
        cancelAndPurge() // we never know

        // The timer thread is a daemon, so it does not keep the process alive on its own.
        val timer = Timer(TIMER_NAME, true)

        // With fixed-rate scheduling, a late tick is followed by faster ones that catch up to the
        // original timetable; the callback runs on the timer thread.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                Log.i(TAG, "[onTick]")
                onSchedulerTicked()
            }
        }, initDelay, TICK_INTERVAL_MILLIS)

        scheduler = timer

        Log.i(TAG, "[setupTimer] setup timer complete for $scheduler.")
    }

}
