package services

import android.hardware.display.DisplayManager
import android.util.Log
import android.view.Display

/**
 * The DisplayManager that the Application registers with at start, and a log line per display
 * change.
 */
object DisplayService {
    var displayManager: DisplayManager? = null

    val displayListener: DisplayManager.DisplayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {
            Log.i("DisplayService", "display added: ${describe(displayId)}")
        }

        override fun onDisplayRemoved(displayId: Int) {
            Log.i("DisplayService", "display removed: $displayId")
        }

        override fun onDisplayChanged(displayId: Int) {
            Log.i("DisplayService", "display changed: ${describe(displayId)}")
        }
    }

    private fun describe(displayId: Int): String =
        displayManager?.getDisplay(displayId)?.let { displayInfo(it) } ?: displayId.toString()

    /**
     * One line per display: id, name, state and current mode.
     */
    fun displayInfo(display: Display): String {
        val mode = display.mode
        return "display ${display.displayId} '${display.name}' state ${display.state}" +
            " mode ${mode.physicalWidth}x${mode.physicalHeight}@${mode.refreshRate}"
    }
}
