package replay

import android.content.Context
import android.widget.Button
import app.player.menu.ReplayMenuAction
import app.player2.PlayerStreamData
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.MenuActionResult

/**
 * Replay entry of the player menus: listed when the stream shows replay, and run by ReplayMenuAction.
 */
class ReplayState {
    fun replayEntry(streamData: PlayerStreamData): Pair<Int, (Context, Any?, Button?) -> MenuActionResult>? =
        if (streamData.menuActionsToShow.replay) R.string.player_menu_replay to ReplayMenuAction else null
}
