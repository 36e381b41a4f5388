/*
 * Builds the record menu entry, pairing the record label with RecordMenuAction when the stream
 * data's menuActionsToShow.npvr is true and returning null otherwise.
 */
package app.player.menu

import android.content.Context
import android.widget.Button
import app.player2.PlayerStreamData
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.MenuActionResult

internal class RecordMenuElement {
    fun buildMenuElement(streamData: PlayerStreamData): Pair<Int, (context: Context, data: Any?, view: Button?) -> MenuActionResult>? {
        return if (streamData.menuActionsToShow.npvr) {
            R.string.player_menu_record to RecordMenuAction
        } else {
            null
        }
    }
}
