package ui.search.program

import app.ui2.ReplayItem
import livetv.LiveItem
import net.soldenia.core.model.ChannelData

/**
 * Channel data is null when the programme's channel is not in the local list.
 */
interface MultiProgramView2 {

    fun showEmpty()

    fun onReplayClicked(item: ReplayItem, channelData: ChannelData?)

    fun onLiveClicked(item: LiveItem, channelData: ChannelData?)

    fun onUnavailableProgram(item: LiveItem)

    fun onComingClicked(item: LiveItem)
}
