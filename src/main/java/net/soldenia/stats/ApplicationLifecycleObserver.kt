/*
 * Forwards lifecycle ON_START and ON_STOP events to the two callbacks given at construction,
 * logging each transition before the callback runs.
 */
package net.soldenia.stats

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ApplicationLifecycleObserver(
    private val onForeground: () -> Unit,
    private val onBackground: () -> Unit
) : LifecycleObserver {
    private companion object {
        const val TAG = "ApplicationLifecycleObserver"
    }

    /**
     * The lifecycle library calls these methods only once this observer is added to a Lifecycle,
     * choosing each by its annotation's event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppWentIntoForeground() {
        Log.i(TAG, "[onAppWentIntoForeground]")
        onForeground()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppWentIntoBackground() {
        Log.i(TAG, "[onAppWentIntoBackground]")
        onBackground()
    }
}
