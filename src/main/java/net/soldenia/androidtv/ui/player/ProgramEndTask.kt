/*
 * Runs on the Timer thread set up by LivePlayerActivity.onChannelRemoved: while the player is
 * playing and both diffusionId and channelId exist, it reports the program's end and asks the
 * activity for end-program data.
 */
package net.soldenia.androidtv.ui.player

import app.player2.PlayerStreamData
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.stats.PlayerStatsReporter
import util.bitstream.bothNotNull
import java.util.TimerTask

class ProgramEndTask(
    private val data: PlayerStreamData,
    private val activity: LivePlayerActivity,
) : TimerTask() {

    override fun run() {
        if (PlayerManager.isPlaying()) {
            bothNotNull(data.diffusionId, data.channelId)?.let {
                PlayerStatsReporter.reportCurrentLiveProgramHasEnded(it.first,
                    it.second)

                activity.reportCurrentProgram()
            }
        }
    }
}
