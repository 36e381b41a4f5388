/*
 * Builds ChannelItem display models from channel and programme data and starts the coroutines that
 * fill them. getChannelItems rebuilds the whole list for view, while getCurrentProgram rebuilds
 * one item and hands it to a callback. lastRefresh and mutex are shared with
 * GetChannelItemsCoroutine, which uses them to run list refreshes one at a time and to skip recent
 * ones.
 */
package app.channel

import app.channel2.ChannelItem
import app.player2.TvPlayerSourceUrl
import presenter.BasePresenter
import java.util.Calendar
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.model.ProgramData
import java.util.Date
import playback.VideoHeight
import liveprogress.LiveProgressRingData

class ChannelPresenter(val view: ChannelListListener) : BasePresenter() {
    /**
     * Time of the last completed list refresh; it stays null until the first one finishes.
     */
    var lastRefresh: Calendar? = null
    /**
     * Held for a whole list refresh, so overlapping getChannelItems calls run one after another.
     */
    val mutex = Mutex()

    fun getChannelItems() {
        launch { GetChannelItemsCoroutine(this@ChannelPresenter).run() }
    }

    fun getCurrentProgram(channelItem: ChannelItem, onUpdate: (ChannelItem) -> Unit) {
        launch { CurrentProgramCoroutine(channelItem, this@ChannelPresenter, onUpdate).run() }
    }

    /**
     * Every field has a fallback, so all-null input gives empty id and name, number 0 and UNLOCK
     * stream type. The image prefers the programme picture over the channel placeholder. Start and
     * end are seconds and are multiplied by 1000 for Date, e.g. 1700000000 becomes 1700000000000
     * ms.
     */
    fun createChannelItem(number: Int?, channelData: ChannelData?, currentProgram: ProgramData?): ChannelItem {
        return ChannelItem(
            channelId = channelData?.id ?: "",
            channelName = channelData?.name ?: "",
            imgUrl = (currentProgram?.itemImg ?: channelData?.placeholder?.main)?.let { FormattedImgUrl(it, VideoHeight.H200) },
            number = number ?: 0,
            title = currentProgram?.title ?: channelData?.name ?: "",
            subtitle = currentProgram?.subtitle,
            liveProgressRingData = LiveProgressRingData(
                currentProgram?.start?.let { Date(it * 1_000L) },
                currentProgram?.end?.let { Date(it * 1_000L) },
                channelData?.iconLight,
                VideoHeight.H88,
                channelData?.color,
            ),
            playerSourceUrl = TvPlayerSourceUrl.fromChannel(channelData, number),
            streamType = channelData?.playerStreamType ?: PlayerStreamType.UNLOCK,
            isCanalGroup = channelData?.isCanalPlusGroup == true,
        )
    }
}
