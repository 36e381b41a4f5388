package app.dispatch

import app.epg2.ProgramViewHolder
import net.soldenia.core.model.FormattedImgUrl
import playback.VideoHeight
import util.bitstream.loadImage

/** Loads a program's picture into its holder; ProgramAdapter posts it 100 ms after binding. */
class ItemImageLoader(private val holder: ProgramViewHolder, private val url: String) : Runnable {
    override fun run() {
        holder.itemImage.loadImage(FormattedImgUrl(url, VideoHeight.H200))
    }
}
