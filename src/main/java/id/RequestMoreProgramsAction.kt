/*
 * Finds the channel of the PlayerEpg's current program and asks its presenter for programs
 * starting at the presenter's lastEnd, logging a warning when no window has been fetched yet.
 */
package id

import net.soldenia.androidtv.ui.views.playerepg.PlayerEpg
import util.bitstream.Logger

class RequestMoreProgramsAction(private val playerEpg: PlayerEpg) : Function0<Unit> {
    override fun invoke() {
        if (playerEpg.programs.isNotEmpty()) {
            // The non-empty check keeps the modulo from dividing by zero; e.g. currentIndex 7 with
            // 5 programs picks index 2, and a negative remainder makes getOrNull return null so
            // nothing is requested.
            playerEpg.programs
                .getOrNull(playerEpg.currentIndex % playerEpg.programs.size)
                ?.channelId
                ?.let {
                    val presenter = playerEpg.presenter
                    val context = playerEpg.context
                    // Continue the EPG from the end of what has already been loaded
                    presenter.lastEnd?.let { lastEnd -> presenter.requestNextPrograms(context, it, lastEnd.toLong()) }
                        ?: Logger.warn("PlayerEpgPresenter", "requestMoreNextPrograms but no lastEnd...")
                }
        }
    }
}
