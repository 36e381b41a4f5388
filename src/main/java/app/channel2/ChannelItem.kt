/*
 * Immutable value for one channel entry: id, number, title, streamType and isCanalGroup are always
 * set, while name, image, subtitle, progress ring and player source may be null.
 */
package app.channel2

import app.player2.TvPlayerSourceUrl
import liveprogress.LiveProgressRingData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.PlayerStreamType

data class ChannelItem(
    val channelId: String,
    val channelName: String?,
    val imgUrl: FormattedImgUrl?,
    val number: Int,
    val title: String,
    val subtitle: String?,
    val liveProgressRingData: LiveProgressRingData?,
    val playerSourceUrl: TvPlayerSourceUrl?,
    val streamType: PlayerStreamType,
    val isCanalGroup: Boolean
)
