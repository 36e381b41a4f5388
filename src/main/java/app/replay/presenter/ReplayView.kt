/*
 * Lists the callbacks ReplayPresenter uses to show tiles, start playback, open portals and show
 * messages.
 */
package app.replay.presenter

import androidx.annotation.StringRes
import app.ui2.Tile2
import message.UiMessage

interface ReplayView {
    fun showTiles(tiles: List<Tile2>)

    fun playChannel(channelId: String)
    fun openPortal(portalId: String)

    fun showMessage(uiMessage: UiMessage)
    fun showMessageRes(@StringRes messageRes: Int)
}
