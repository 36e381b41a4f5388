/*
 * Callbacks through which loaded channels and recording quota reach the screen.
 */
package library2

import app.channel2.ChannelItem
import net.soldenia.core.repository.model.RecordQuota

interface RecordChannelSelectView {
    fun showChannelList(channelList: List<ChannelItem>)
    fun showRecordQuota(quota: RecordQuota)
}
