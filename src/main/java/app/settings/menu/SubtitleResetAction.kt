/*
 * Callback that resets the player's selected subtitle, but only when it is given true.
 */
package app.settings.menu

import net.soldenia.core.services.player.PlayerManager

object SubtitleResetAction : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) PlayerManager.resetSelectedSubtitle()
    }
}
