package net.soldenia.stats.queue

import android.util.Log
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.soldenia.stats.model.Event

class StatsQueue(private val maxCapacity: Int, private val onQueueFilled: () -> Unit) {
    private val lock = Mutex()
    private val eventsQueue = ArrayList<Event>(maxCapacity)

    suspend fun clear() = lock.withLock {
        eventsQueue.clear()
        Log.i(TAG, "[clear] queue has been completely cleared.")
    }

    suspend fun copy() = lock.withLock {
        // NB. necessary to do a copy() to ensure that eventsQueue is not "sent" outside the mutex
        // lock (which should never happen below).
        eventsQueue.toList()
    }

    suspend fun count(): Int = lock.withLock {
        val count = eventsQueue.size
        Log.i(TAG, "[count] current queue size is $count.")
        count
    }

    /**
     * Removes only the given events, so events pushed after copy() stay queued.
     */
    suspend fun flush(events: List<Event>): Unit = lock.withLock {
        eventsQueue.removeAll(events)
        Log.i(TAG, "[flush] queue has been flushed & cleared.")
    }

    suspend fun push(event: Event) {
        lock.withLock {
            eventsQueue.add(0, event) // NB. we want the first added event at the end of the queue.
            Log.i(TAG, "[push] pushed: $event.")
            // Size exceeds capacity by at most one here. Removing the last element drops the
            // oldest event.
            if (eventsQueue.size > maxCapacity) {
                val removedEvent = if (eventsQueue.isEmpty()) null else eventsQueue.removeAt(
                    eventsQueue.lastIndex)
                Log.i(TAG, "[push] already at maximum capacity of $maxCapacity. Removed $removedEvent.")
            }
        }
        // Checked after the lock is released: Mutex is not reentrant, so calling count() inside
        // withLock would suspend forever. onQueueFilled also runs unlocked.
        if (count() >= maxCapacity) {
            Log.i(TAG, "[push] queue has reached maximum capacity of $maxCapacity.")
            onQueueFilled()
        }
    }

    private companion object {
        const val TAG = "StatsQueue"
    }
}
