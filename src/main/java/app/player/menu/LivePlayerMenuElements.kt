/*
 * Builds the live player's menu as a list of pairs, each a label string resource and an action,
 * from PlayerStreamData. getMenuElements fills six fixed slots and then drops the null ones, so a
 * hidden entry makes the later entries move up. The paused field links the play/stop action,
 * onBack and onScrubValidate: pausing sets it, and both onBack and a validated scrub clear it.
 * Each action works only when it is given a LivePlayerActivity and PlayerStreamData; otherwise it
 * returns Ok and does nothing.
 */
package app.player.menu

import android.content.Context
import android.widget.Button
import app.player2.PlayerStreamData
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.views.ExoPlayerControlView
import net.soldenia.core.services.player.IDashPlayer
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.Feature
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.MenuActionResult
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.MenuActionResult.AvailableSoon
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.MenuActionResult.Ok
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.MenuActionResult.Unavailable
import playback.TimeshiftMode

/**
 * Live player menu with start over, play/stop, back to live and sub menu entries
 */
class LivePlayerMenuElements : FlaggedMenuElements(2) {
    /**
     * True after the play/stop entry has paused playback. It is read when the entry's label is
     * chosen and on a second press, and it is reset by onBack and onScrubValidate.
     */
    private var paused = false
    private val programEntries = RecordMenuElement()
    private val shortcuts = SubMenuEntries()

    override fun getMenuElements(
            data: Any?,
            hideMenu: () -> Unit
    ): List<Pair<Int, (Context, Any?, Button?) -> MenuActionResult>> {

        // Any data that is not PlayerStreamData, including null, yields an empty menu.
        val state = data as? PlayerStreamData ?: return emptyList()
        // Slot order fixes display order. Inside apply, takeIf on the array yields null when a
        // feature is not to be shown, and filterNotNull removes those slots.
        return arrayOfNulls<Pair<Int, (Context, Any?, Button?) -> MenuActionResult>>(
            6
        ).apply {
            // record buttons
            this[0] = programEntries.buildMenuElement(state)
            // Start over is hidden unless menuActionsToShow.startOver is set.
            this[1] = takeIf { state.menuActionsToShow.startOver }?.let {
                // The action reads availability from the streamData it is called with at press
                // time, not from the state captured when the menu was built.
                R.string.player_menu_back_to_start to { context: Context, streamData: Any?, _: Button? ->
                    if (context is LivePlayerActivity && streamData is PlayerStreamData) {
                        // Ordinal 0 refuses with the STARTOVER feature, 1 performs the seek, and 2
                        // answers AvailableSoon; any other ordinal throws.
                        when (streamData.menuActionsAvailability.startOver.ordinal) {
                            0 -> Unavailable(Feature.STARTOVER)
                            1 -> {
                                // back to start
                                val start = streamData.liveProgressRingData?.start?.time
                                        ?: System.currentTimeMillis()
                                // The offset from the program start to now. A start 600000 ms ago
                                // gives seekTo 600000. With no start time, the two clock reads are
                                // nearly equal, so the offset is about 0.
                                val seek = System.currentTimeMillis() - start

                                context.seekToPosition(
                                    seekTo = seek,
                                    menuCommand = TimeshiftMode.START_OVER
                                )
                                // Copies the control view's programStartDate into its lastDate
                                // before the current program is reported.
                                context.findViewById<ExoPlayerControlView>(R.id.playerMenu).apply {
                                    lastDate = programStartDate
                                }
                                context.reportCurrentProgram()
                                hideMenu()
                                // Playback is resumed after the seek and the menu is hidden, so
                                // start over plays even when it was pressed while paused.
                                PlayerManager.resume()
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

            // play stop
            this[2] = takeIf { state.menuActionsToShow.timeshift }?.let {
                (if (paused) R.string.player_menu_play else R.string.player_menu_stop) to { context: Context, streamData: Any?, button: Button? ->
                    if (context is LivePlayerActivity && streamData is PlayerStreamData) {
                        // Same mapping as for start over: 0 is Unavailable for TIMESHIFT, 1
                        // toggles, 2 is AvailableSoon, and anything else throws.
                        when (streamData.menuActionsAvailability.timeshift.ordinal) {
                            0 -> Unavailable(Feature.TIMESHIFT)
                            1 -> {
                                val startUtc = IDashPlayer.player?.duration ?: 0L
                                val endUtc = IDashPlayer.player?.contentPosition ?: 0L
                                // The gap between the player's duration and its content position.
                                // For example, 600000 and 540000 give 60000, so the value reported
                                // is the current time minus 60000. A missing player makes both
                                // values 0, so the reported value is the current time.
                                val delta = startUtc - endUtc
                                val duration = System.currentTimeMillis() - delta

                                // A second press while paused hides the menu, then goes through
                                // onBack, which resumes playback if needed and clears paused, and
                                // only then reports the stop.
                                if (paused) {
                                    hideMenu()
                                    onBack(context)
                                    context.reportStop(duration)
                                } else {
                                    // The pressed button's label is switched to Play in place. A
                                    // later getMenuElements call also picks the Play string,
                                    // because paused is now true.
                                    paused = true
                                    button?.setText(R.string.player_menu_play)
                                    PlayerManager.pause()
                                    context.reportPause(duration)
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

            // live
            this[3] = R.string.player_menu_to_live to
                    { _: Context, _: Any?, _: Button? -> hideMenu(); PlayerManager.backToLive(); Ok }

            // sub menu entries, children of another fragment
            this[4] = shortcuts.languageEntry()
            this[5] = shortcuts.moreInfoEntry()
        }.filterNotNull()
    }

    /**
     * Resumes with isFromLive only when the player is not already playing, then always clears
     * paused, so the next menu shows Stop.
     */
    override fun onBack(context: Context) {
        if (!PlayerManager.isPlaying()) {
            PlayerManager.resume(isFromLive = true)
        }
        paused = false
    }

    /**
     * Only a LivePlayerActivity context is handled. For any other context, the menu is not hidden
     * and paused is not reset.
     */
    override fun onScrubValidate(
            context: Context,
            hideMenu: () -> Unit,
            seekBackTimeMs: Long
    ) {

        (context as? LivePlayerActivity)?.also {
            // A value of exactly 400 still goes back to live; 401 seeks back by 401 ms with
            // START_OVER, resumes and reports the program.
            if (seekBackTimeMs <= 400) {
                // seek back of at most 400 ms, back to live
                PlayerManager.backToLive()
            } else {
                it.seekToPosition(seekTo = seekBackTimeMs, menuCommand = TimeshiftMode.START_OVER)
                PlayerManager.resume()
                it.reportCurrentProgram()
            }
            hideMenu()
            // Clearing paused after any handled scrub makes the next menu show Stop again.
            paused = false
        }
    }
}
