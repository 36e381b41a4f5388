/*
 * Callbacks the margin screen receives: channel data for its header and the loaded record quota.
 */
package recording2

import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.RecordQuota

interface RecordMarginView {
    fun showProgram(channelData: ChannelData?)

    fun onQuotaLoaded(quota: RecordQuota)
}
