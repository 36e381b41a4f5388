/*
 * Resolves a live channel, its program list and its current program, looking them up by channel id
 * or else by channel number. It then turns them into a PlayerStreamData and hands that to the
 * view. The lookups and the mapping run in the caller's coroutine context. Only building the
 * source URL, rights and flags, and calling the view, switch to mainDispatcher. Mosaic channels
 * also get their linked channels resolved into MosaicItem entries.
 */
package app.player2

import app.provider.tv.TntChannelEpgProvider
import app.text.getCurrentProgram
import java.util.Date
import kotlinx.coroutines.withContext
import liveprogress.LiveProgressRingData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.services.ChannelEpgService
import playback.VideoHeight
import formatting.formatChannelNumber

suspend fun LivePlayerPresenter.requestData(
    channelId: String?,
    channelNumber: Int?,
) {
    val channelInfo = if (channelId == null) {
        // When both id and number are null there is nothing to look up, so the function returns
        // without notifying the view.
        if (channelNumber == null) return
        val channel = ChannelEpgService.getChannelPrograms(channelNumber = channelNumber)
        // The given number is wrapped with the channel and programs so that both branches produce
        // the same number/channel/programs triple.
        Triple(channelNumber, channel.first, channel.second)
    } else {
        // The view is told of the resolved channel number only on the id path, and only when that
        // number is non-null.
        ChannelEpgService.getNumberChannelPrograms(channelId).also { pair ->
            pair.first?.let {
                view.onChannelChanged(it)
            }
        }
    }

    val number = channelInfo.first
    val channel = channelInfo.second
    val programs = channelInfo.third
    // This stays null when the program list is null or getCurrentProgram finds nothing.
    val program = programs?.getCurrentProgram()

    // The template renders a missing number or name as the text null, for example "null - News".
    val channelName = "${number?.let { formatChannelNumber(it) }} - ${channel?.name}"
    // Program start and end are given in seconds
    val progressRingData = LiveProgressRingData(
        Date((program?.start ?: 0L) * 1000),
        Date((program?.end ?: 0L) * 1000),
        channel?.iconLight,
        VideoHeight.H88,
        channel?.color
    )
    val description = program?.title
    val subtitle = program?.subtitle
    // mosaicItems stays null for non-mosaic channels, and also for a mosaic channel whose
    // mosaicChannels list is null.
    val mosaicItems = if (channel?.type == ChannelType.MOSAIC) {
        // Look for Mosaic connected items
        val numbersChannels = ChannelEpgService.getNumbersChannels()
        // Each mosaic id is matched by channel id against the full numbered channel list, and ids
        // with no match are dropped. The result keeps the order of mosaicChannels. A missing
        // number becomes 0 and a missing placeholder becomes an empty image URL.
        channel?.mosaicChannels?.let { mosaicIds ->
            mosaicIds
                .mapNotNull { mosaicId ->
                    numbersChannels
                        .find { channelPair -> channelPair.second?.id == mosaicId }
                }.mapNotNull { (channelNumber, channel) ->
                    MosaicItem(
                        channelNumber = channelNumber ?: 0,
                        name = channel?.name,
                        imgUrl = FormattedImgUrl(
                            channel?.placeholder?.main ?: "",
                            VideoHeight.H200
                        ),
                        playerSourceUrl = TvPlayerSourceUrl(

                            channel?.getDashStreamUrl(),
                            channel?.rashStreamUrl,
                            TntChannelEpgProvider.getChannelUri(channelNumber)
                        )
                    )
                }
        }
    } else null

    // streamType falls back to UNLOCK when the channel or its playerStreamType is null.
    withContext(mainDispatcher) {
        val src = TvPlayerSourceUrl.fromChannel(channel, number)

        val data = PlayerStreamData(
            isLive = true,
            channelId = channel?.id,
            diffusionId = null,
            title = description,
            subtitle = subtitle,
            channel = channelName,
            liveProgressRingData = progressRingData,
            channelName = channel?.name,
            streamType = channel?.playerStreamType ?: PlayerStreamType.UNLOCK,
            playerSourceUrl = src,
            intentDeeplink = resolveIntent(channel),
            vodBackground = channel?.vodBackgroundImg,
            menuActionsAvailability = LivePlayerPresenter.buildRights(channel, src),
            menuActionsToShow = LivePlayerPresenter.buildFlags(channel),
            menuReplayIntentDeeplink = channel?.bcustomUrl,
            mosaic = mosaicItems

        )

        view.onSubscriptionRequired(data)
    }
}
