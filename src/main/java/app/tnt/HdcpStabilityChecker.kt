/*
 * Gates playback on a usable HDCP level and reposts itself on the handler every 500 ms while
 * RashPlayerService.hdcpCheckPending is set. Any version level clears the flag and calls tryPlay.
 * UNKNOWN or NONE lasting over 5000 ms from the stored first sample clears the flag, sets
 * errorReason to "no_hdcp" and calls tryFallbackOtt. NO_DIGITAL_OUTPUT keeps waiting with no
 * limit.
 */
package app.tnt

import android.os.Handler
import android.util.Log

class HdcpStabilityChecker(
    private val handler: Handler
) : Runnable {
    override fun run() {
        // Returning without reposting ends the polling loop.
        if (!RashPlayerService.hdcpCheckPending) return

        val level = HdcpLevel.getConnectedHdcpLevel()
        RashPlayerService.logInfo("checkHdcpLevelStability: connectedHdcpLevel = $level")

        when (level) {
            HdcpLevel.UNKNOWN,
            HdcpLevel.NONE -> {
                val hdcpCheckTime = RashPlayerService.hdcpCheckTime
                // The first bad sample only records the start time.
                if (hdcpCheckTime == null) {
                    RashPlayerService.hdcpCheckTime = System.currentTimeMillis()
                } else if (System.currentTimeMillis() - hdcpCheckTime > 5000L) {
                    RashPlayerService.logWarning("No stable HDCP after 5000 ms, fallback to ott")
                    RashPlayerService.hdcpCheckPending = false
                    RashPlayerService.errorReason = "no_hdcp"
                    RashPlayerService.tryFallbackOtt()
                    return
                }
                handler.postDelayed(this, 500L)
            }
            HdcpLevel.NO_DIGITAL_OUTPUT -> {
                handler.postDelayed(this, 500L)
            }
            else -> {
                Log.i(RashPlayerService.TAG, "HDCP OK, try to play")
                RashPlayerService.hdcpCheckPending = false
                RashPlayerService.tryPlay()
            }
        }
    }
}
