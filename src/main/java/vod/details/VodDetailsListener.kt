/*
 * Events the VOD details screen sends back: user actions on a UiVodItem or episode, and failures
 * as integer codes.
 */
package vod.details

import app.parcel.UiVodItem
import app.tv.model.MediaItem

interface VodDetailsListener {
    fun onPlay(vodInfo: UiVodItem, mainAction: VodDetailsPresenter.MainAction)

    fun onSeasonSelected(episode: MediaItem)

    fun onFavoriteToggled(favorite: UiVodItem)

    fun onRetry(details: UiVodItem)

    fun onError(errorCode: Int)
}
