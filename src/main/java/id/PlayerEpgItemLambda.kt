/*
 * Wraps PlayerEpg.bindChannel as a one-argument function bound to the held PlayerEpg.
 */
package id

import net.soldenia.androidtv.ui.views.playerepg.PlayerEpg
import app.player.PlayerChannelData

class PlayerEpgItemLambda(private val playerEpg: PlayerEpg) : Function1<PlayerChannelData?, Unit> {
    override fun invoke(it: PlayerChannelData?) {
        PlayerEpg.bindChannel(playerEpg, it)
    }
}
