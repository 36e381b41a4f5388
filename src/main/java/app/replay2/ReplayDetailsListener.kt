/*
 * Receives a loaded portal, combining channel and program details, once PortalIdLoader finds both.
 */
package app.replay2

import app.ui2.UIPortal

interface ReplayDetailsListener {
    fun onReplayDetails(content: UIPortal)
}
