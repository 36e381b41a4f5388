/*
 * Declares the display operations of a multi-program screen. The coroutine classes call showError,
 * showHeader, showChannelNumber and hideChannelNumber on it after switching to the presenter's
 * main dispatcher.
 */
package ui.search.program

import android.content.Intent
import app.ui2.ReplayItem
import net.soldenia.core.model.ChannelData
import app.model.CategoryLineItem
import banner.ProgramBanner
import livetv.LiveItem
import app.parcel.UiVodItem
import search.result.ProgramHeader

interface MultiProgramView {
    fun showLoading()
    fun hideLoading()
    fun showPrograms(programs: List<CategoryLineItem>)
    fun showError()
    fun showBanner(banner: ProgramBanner)
    fun showSearchResult(item: UiVodItem)
    fun showHeader(header: ProgramHeader)
    fun openIntent(intent: Intent)
    /**
     * Receives the number found for a live channel; hideChannelNumber is called instead when the
     * lookup finds none.
     */
    fun showChannelNumber(channelNumber: Int)
    fun hideChannelNumber()
    fun showDetails(item: ReplayItem)
    fun showLiveChannel(channel: ChannelData, item: LiveItem)
    /** A programme on air now: its channel is played. */
    fun playChannel(channel: ChannelData)
}
