/*
 * Stores the given image URL as the EPG's current logo URL, then loads that URL at H200 height
 * into the focused channel preview view.
 */
package id

import app.ui.listeners.LockableView
import net.soldenia.androidtv.ui.views.playerepg.PlayerEpg
import net.soldenia.core.model.FormattedImgUrl
import playback.VideoHeight
import util.bitstream.loadImage

class ChannelLogoLoader(private val epg: PlayerEpg, private val imageUrl: String) : LockableView {
    override fun invoke() {
        epg.currentLogoUrl = imageUrl
        epg.binding.playerEpgChannelPreviewFocused.loadImage(FormattedImgUrl(imageUrl, VideoHeight.H200))
    }
}
