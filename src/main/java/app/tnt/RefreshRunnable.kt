/*
 * Refreshes the overlay's stats, then reposts itself one second later.
 */
package app.tnt

class RefreshRunnable(val overlay: DebugOverlay) : Runnable {
    override fun run() {
        overlay.updateStats()
        overlay.handler.postDelayed(this, 1000L)
    }
}
