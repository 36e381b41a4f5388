/*
 * Playback player menu with four entries: back to start, stop, language/subtitles and more info.
 * The stop entry, onBack and onScrubValidate share a paused flag that makes stop a two-press
 * control. The first press pauses and relabels the button to play; the second hides the menu and
 * calls onBack, which resumes the player only if it is not already playing and then clears the
 * flag.
 */
package app.player.menu

import android.content.Context
import android.widget.Button
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.player.IDashPlayer
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.MenuActionResult

class PlaybackMenu : FlaggedMenuElements(1) {
    /**
     * onBack and onScrubValidate reset this to false, so the next stop press pauses again instead
     * of leaving.
     */
    private var paused = false
    override fun getMenuElements(
        data: Any?,
        hideMenu: () -> Unit
    ): List<Pair<Int, (context: Context, data: Any?, button: Button?) -> MenuActionResult>> =
        listOf(
            R.string.player_menu_back_to_start to PlayFromStartAction(hideMenu),
            R.string.player_menu_stop to fun(context: Context, _: Any?, button: Button?): MenuActionResult {
                if (paused) {
                    hideMenu()
                    onBack(context)
                } else {
                    paused = true
                    button?.setText(R.string.player_menu_play)
                    PlayerManager.pause()
                }
                return MenuActionResult.Ok
            },
            R.string.player_menu_language_sub to SubtitleMenuAction,
            R.string.player_menu_more_info to MoreInfoMenuAction,
        )

    override fun onBack(context: Context) {
        if (!PlayerManager.isPlaying()) {
            PlayerManager.resume()
        }
        paused = false
    }

    override fun onScrubValidate(context: Context, hideMenu: () -> Unit, seekPosition: Long) {
        IDashPlayer.seekToWhenReady(seekPosition)
        hideMenu()
        PlayerManager.resume()
        paused = false
    }
}
