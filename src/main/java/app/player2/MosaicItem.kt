/*
 * One mosaic tile: channel number, optional name, image and playback sources.
 */
package app.player2

import net.soldenia.core.model.FormattedImgUrl

data class MosaicItem(
    val channelNumber: Int,
    val name: String?,
    val imgUrl: FormattedImgUrl,
    val playerSourceUrl: TvPlayerSourceUrl
)
