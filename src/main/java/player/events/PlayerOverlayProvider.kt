/*
 * Supplies a view drawn over the player. Subclasses must build that view, and may react to channel
 * or menu changes through hooks that do nothing by default.
 */
package player.events

import android.view.View
import net.soldenia.core.model.ChannelData
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface

abstract class PlayerOverlayProvider {
    abstract fun createView(player: PlayerInterface): View
    open fun onChannelChanged(channel: ChannelData?) {}

    open fun onMenuElementsChanged(elements: PlayerMenuElementsInterface?) {}
}
