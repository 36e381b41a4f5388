/*
 * View contract for showing a loading state, a title and a channel list.
 */
package player.purchase

import net.soldenia.core.model.ChannelData

interface ChannelListView {
    fun showLoading(visibility: Int)

    fun showTitle(title: String)

    fun showChannels(channels: List<ChannelData>)
}
