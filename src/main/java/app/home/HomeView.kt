/*
 * Declares the callbacks the home presenter and channel number handler use to drive the screen:
 * showing lines and rows, playing a channel by number, opening offers, details or VOD content, and
 * reporting failed navigation or an unknown channel.
 */
package app.home

import android.content.Intent
import app.model.CategoryLineItem
import app.model.ContentItem
import app.parcel.UiVodItem
import records.RecordItem
import app.replay.PlayReplayContentData
import app.tv.model.MediaItem
import app.ui2.ReplayItem
import live.LiveData

interface HomeView {
    fun showCategories(categories: List<CategoryLineItem>)
    fun showRows(rows: List<LiveData>, selectedIndex: Int)
    fun navigateWithIntent(intent: Intent, content: ContentItem)
    fun navigateToOffer(offer: MediaItem)
    fun showOfferSelection(offer: app.tv.model.LiveData, content: RecordItem)
    fun showDetails(replayContent: PlayReplayContentData, replayItem: ReplayItem)
    fun showVodContent(vodItem: UiVodItem)
    fun playChannel(channelNumber: Int)
    fun onNavigationFailed()
    fun onChannelNotFound()
}
