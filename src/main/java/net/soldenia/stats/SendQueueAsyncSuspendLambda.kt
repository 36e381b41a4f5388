/*
 * Clears stored queue prefs, when a saver is set, then empties the in-memory queue.
 */
package net.soldenia.stats

suspend fun sendQueueAsyncSuspendLambda() {
    StatsManager.queueSaver?.clearPrefs()
    StatsManager.queue.clear()
}
