package app.avatar

import app.epg.EpgLine
import app.epg2.ChannelViewHolder2
import net.soldenia.core.model.FormattedImgUrl
import playback.VideoHeight
import util.bitstream.loadImage

/**
 * Posted by ChannelAdapter 500 ms after a line is bound: loads the channel logo and, while the line
 * holds only its placeholder, asks for its first programs.
 */
class AvatarPostAction(private val holder: ChannelViewHolder2, private val line: EpgLine) : Runnable {
    override fun run() {
        holder.pendingRunnable = null
        val logo = if (holder.darkMode) line.channel.iconLight ?: line.channel.iconDark
        else line.channel.iconDark ?: line.channel.iconLight
        logo?.let { url -> holder.channelLogo?.loadImage(FormattedImgUrl(url, VideoHeight.H88)) }
        if (line.programs.size < 2) {
            holder.onNeedFirstPrograms(line.channelNumber, holder.onEmptyCheck)
        }
    }
}
