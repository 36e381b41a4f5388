/*
 * Receives the full accumulated program list each time a fetch completes.
 */
package id

import app.player.PlayerChannelData

interface ProgramListListener {
    fun onProgramsLoaded(programs: List<PlayerChannelData>)
}
