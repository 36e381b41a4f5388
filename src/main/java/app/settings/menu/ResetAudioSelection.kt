/*
 * Completion callback that clears the player's selected audio only when the update result is true.
 */
package app.settings.menu

import net.soldenia.core.services.player.PlayerManager

object ResetAudioSelection : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (result as Boolean) {
            PlayerManager.resetSelectedAudio()
        }
    }
}
