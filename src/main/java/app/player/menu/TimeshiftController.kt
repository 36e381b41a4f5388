/*
 * Builds the start-over and play/stop menu entries and carries out resuming and scrub seeks, all
 * around one pausedAtMillis timestamp, where null means not paused. The play/stop entry sets the
 * timestamp when pausing. resumeFromPause reads it to choose between resuming in place and
 * switching to OTT, and is the only place that clears it. Each menu shown passes its own onBack as
 * goBack, and that onBack calls resumeFromPause, so a second press on play/stop returns here.
 */
package app.player.menu

import android.content.Context
import android.widget.Button
import app.player2.PlayerStreamData
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.views.ExoPlayerControlView
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.Feature
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.MenuActionResult.AvailableSoon
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.MenuActionResult.Ok
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.MenuActionResult.Unavailable

class TimeshiftController {
    // millis
    var pausedAtMillis: Long? = null

    /**
     * Returns null when startOver is not to be shown; otherwise the action checks availability
     * again at press time.
     */
    fun startOverEntry(
            data: PlayerStreamData,
            hidePlayerMenu: () -> Unit
    ) = takeIf { data.menuActionsToShow.startOver }?.let {
        R.string.player_menu_back_to_start to { context: Context, streamData: Any?, _: Button? ->
            if (context is LivePlayerActivity && streamData is PlayerStreamData) {
                when (streamData.menuActionsAvailability.startOver.ordinal) {
                    0 -> Unavailable(Feature.STARTOVER)
                    1 -> {
                        // back to start
                        val now = System.currentTimeMillis()
                        // The clock is read once, so a missing start gives a seek of exactly 0,
                        // and a program started 900000 ms ago gives positionMs 900000.
                        val start = streamData.liveProgressRingData?.start?.time ?: now

                        val seek = now - start
                        // The menu's lastDate is updated and the program reported before the
                        // switch to OTT, and the menu is hidden last.
                        context.findViewById<ExoPlayerControlView>(R.id.playerMenu).apply {
                            lastDate = programStartDate
                        }
                        context.reportCurrentProgram()
                        PlayerManager.switchToOtt(positionMs = seek, isFromLive = true)
                        hidePlayerMenu()
                        Ok
                    }
                    2 -> AvailableSoon
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                Ok
            }
        }
    }

    fun playStopEntry(
            data: PlayerStreamData,
            hidePlayerMenu: () -> Unit,
            goBack: (Context) -> Unit
    ) = takeIf { data.menuActionsToShow.timeshift }?.let {
        // play stop
        (if (pausedAtMillis != null) R.string.player_menu_play else R.string.player_menu_stop) to { context: Context, streamData: Any?, button: Button? ->
            if (context is LivePlayerActivity && streamData is PlayerStreamData) {
                // Ordinal 0 is Unavailable for TIMESHIFT, 1 toggles, 2 is AvailableSoon, and any
                // other value throws.
                when (streamData.menuActionsAvailability.timeshift.ordinal) {
                    0 -> Unavailable(Feature.TIMESHIFT)
                    1 -> {
                        // When paused, the menu hides and goBack runs, clearing the timestamp
                        // through resumeFromPause; the stop is then reported with null.
                        if (pausedAtMillis != null) {
                            hidePlayerMenu()
                            goBack.invoke(context)
                            context.reportStop(null)
                        } else {
                            button?.setText(R.string.player_menu_play)
                            // The pause start is recorded, and it is what resumeFromPause measures
                            // the paused time from.
                            pausedAtMillis = System.currentTimeMillis()
                            PlayerManager.pause()
                            context.reportPause(null)
                        }

                        Ok
                    }
                    2 -> AvailableSoon
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                Ok
            }
        }
    }

    /**
     * Does nothing when pausedAtMillis is null.
     */
    fun resumeFromPause(context: Context) {
        pausedAtMillis?.also {
            // Elapsed time counts from the Stop press, including any time spent with the menu
            // open.
            val elapsed = System.currentTimeMillis() - it
            // A pause shorter than 20 s resumes in place. A longer one switches to OTT at elapsed
            // minus 20000, so 30000 ms paused gives startUtc 10000.
            if (elapsed < 20000) {
                PlayerManager.resume()
            } else {
                PlayerManager.switchToOtt(positionMs = elapsed - 20000)
            }
            // Cleared on both paths, so the next play/stop label is Stop again.
            pausedAtMillis = null
        }
    }

    fun seekAndHide(
            context: Context,
            hidePlayerMenu: () -> Unit,
            seekBackTimeMs: Long
    ) {
        // A value of 400 or less does not seek at all, and pausedAtMillis is left unchanged on
        // either path.
        if (seekBackTimeMs > 400) {
            PlayerManager.switchToOtt(positionMs = seekBackTimeMs, isFromLive = true)
        }
        // The menu is hidden whether or not a seek happened.
        hidePlayerMenu.invoke()
    }
}
