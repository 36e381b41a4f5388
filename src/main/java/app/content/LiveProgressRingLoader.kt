/*
 * Builds the progress-ring data for a previewed program away from the main thread and gives it to
 * the presenter's repository. The extension function launches a loader on the default dispatcher.
 * The loader picks a branch by the item's runtime type, looks up the channel and programs through
 * ChannelEpgService, and fills in times, logo and color where it can. Each branch's result, null
 * included, reaches a single onStreamInfo call on the main dispatcher.
 */
package app.content

import app.model.ProgramDetails
import app.text.getCurrentProgram
import app.ui2.UiPortalItem
import banner.ProgramBanner
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import liveprogress.LiveProgressRingData
import livetv.LiveItem
import net.soldenia.core.services.ChannelEpgService
import playback.VideoHeight
import records.RecordItem
import search.result.SearchResultItem
import java.util.Date

/** Builds the progress ring of the previewed item; it goes to the presenter's repository. */
fun CategoryPreviewPresenter.getLiveProgressRingData(programDetails: ProgramDetails) {
    // The function returns at once, and the ring data arrives later through
    // repository.onStreamInfo.
    launch(defaultDispatcher) { LiveProgressRingLoader(programDetails, this@getLiveProgressRingData).load() }
}

class LiveProgressRingLoader(
    private val categoryItem: ProgramDetails,
    private val presenter: CategoryPreviewPresenter,
) {
    suspend fun load() {
        val imageSize = VideoHeight.H88
        // Chosen by runtime type: if one object matches several listed types, the first branch
        // wins.
        val progressRingData = when (categoryItem) {
            is LiveItem -> {
                // The item's own start and end win, and the channel's current program fills any
                // missing bound. For example, a known start with a null end takes its end from
                // getCurrentProgram. A null channelId or a failed lookup gives null.
                categoryItem.channelId?.let { channelId ->
                    ChannelEpgService.getLocalChannelProgram(channelId)
                }?.let { (channel, programs) ->
                    LiveProgressRingData(
                        start = categoryItem.start?.let { Date(it) }
                            ?: programs?.getCurrentProgram()?.start?.let { Date(it) },
                        end = categoryItem.end?.let { Date(it) }
                            ?: programs?.getCurrentProgram()?.end?.let { Date(it) },
                        logoUrl = channel?.iconLight,
                        imageSize = imageSize,
                        ringColor = channel?.color,
                    )
                }
            }
            is SearchResultItem -> {
                // Only single-program results are used, because false makes the chain null. The
                // first diffusion supplies the channel and, when set, the start and end.
                when (categoryItem.isSingleProgram) {
                    false -> null
                    true -> categoryItem.content
                }?.diffusions?.firstOrNull()?.channelId
                    ?.let { channelId ->
                        ChannelEpgService.getLocalChannelProgram(channelId)
                    }?.let { (channel, programs) ->
                        LiveProgressRingData(
                            start = categoryItem.content?.diffusions?.firstOrNull()?.start?.let { Date(it) }
                                ?: programs?.getCurrentProgram()?.start?.let { Date(it) },
                            end = categoryItem.content?.diffusions?.firstOrNull()?.end?.let { Date(it) }
                                ?: programs?.getCurrentProgram()?.end?.let { Date(it) },
                            logoUrl = channel?.iconLight,
                            imageSize = imageSize,
                            ringColor = channel?.color,
                        )
                    }
            }
            is UiPortalItem -> {
                // Portal items need no lookup, so the ring carries only the portal image and size,
                // with no times or color.
                LiveProgressRingData(
                    logoUrl = categoryItem.portalImg,
                    imageSize = imageSize,
                )
            }
            is RecordItem -> {
                // This branch sets only the channel logo, with no start, end or color. An unknown
                // channel gives null.
                ChannelEpgService.getLocalChannel(categoryItem.channelId)?.let { channel ->
                    LiveProgressRingData(
                        logoUrl = channel.iconLight,
                        imageSize = imageSize,
                    )
                }
            }
            is ProgramBanner -> {
                // Same logo-only ring as recordings; a null channelId or an unknown channel gives
                // null.
                categoryItem.channelId
                    ?.let {
                        ChannelEpgService.getLocalChannel(it)
                    }
                    ?.let { channel ->
                        LiveProgressRingData(
                            logoUrl = channel.iconLight,
                            imageSize = imageSize,
                        )
                    }
            }
            else -> {
                // Other item types give null, which is still passed to onStreamInfo.
                null
            }
        }

        // Switches to the main dispatcher for the repository callback, because the work above ran
        // on the default dispatcher.
        withContext(presenter.mainDispatcher) {
            presenter.repository.onStreamInfo(progressRingData)
        }
    }
}
