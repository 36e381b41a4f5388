package app.replay2

import app.ui2.UiPortal

/**
 * Called only once both the portal content and its channel were found.
 */
interface ReplayDetailsListener {
    fun onReplayDetails(content: UiPortal)
}
