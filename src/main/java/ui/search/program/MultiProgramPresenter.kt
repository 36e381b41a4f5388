/*
 * Turns fetched multi-program content into labelled rows for the view and decides what happens
 * when an item in those rows is clicked. loadData starts a collection fetch or a content fetch on
 * the IO dispatcher and passes this presenter to it. processLinesContent receives content lists,
 * reads the channel list to set each item's access, builds the rows in a fixed order and hands
 * them to the view on the main dispatcher. It can also pick a first item and pass it to
 * onItemClicked, which routes each item type to its own view action.
 */
package ui.search.program

import app.model.CategoryLineItem
import app.model.ContentItem
import app.parcel.UiVodItem
import app.text.isOnAir
import app.text.isUpcoming
import app.text.toIntent
import app.ui2.ReplayItem
import banner.ProgramBanner
import presenter.BasePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livetv.LiveItem
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.MultiProgramContent
import net.soldenia.core.services.ChannelEpgService
import playback.PromosState
import util.bitstream.Logger

/**
 * Each dispatcher defaults to the matching Dispatchers pool. The methods below switch between them
 * so channel lookups run off the main thread and every view call runs on the main dispatcher.
 */
class MultiProgramPresenter(
    val view: MultiProgramView,
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BasePresenter() {

    internal suspend fun processLinesContent(
        contents: List<MultiProgramContent>,
        autoSelect: Boolean,
    ): Unit = withContext(defaultDispatcher) {
        val livePrograms = arrayListOf<LiveItem>()
        val upcomingPrograms = arrayListOf<LiveItem>()
        val replayPrograms = arrayListOf<ContentItem>()
        val vodPrograms = arrayListOf<UiVodItem>()

        // The channel list is fetched once per call on the IO dispatcher and reused for every
        // access lookup in the loop below.
        val channels = withContext(ioDispatcher) {
            ChannelEpgService.getChannels()
        }

        for (channelContent in contents) {
            // A null diffusion list adds nothing. Only diffusions where isOnAir holds become live
            // items. If no channel matches the diffusion's channelId, access falls back to
            // NoPromos, so an unknown channel is treated as having no promos.
            channelContent.diffusions?.let { diffusions ->
                livePrograms += diffusions
                    .filter { it.isOnAir() }
                    .map { diffusion ->
                        val channelAccess =
                            channels.firstOrNull { it.id == diffusion.channelId }?.access
                                ?: PromosState.NoPromos
                        LiveItem(
                            diffusion,
                            channelContent,
                            channelAccess,
                            diffusion.start,
                            diffusion.end,
                            diffusion.id,
                            R.string.live,
                        )
                    }
            }
            // The same diffusion list is scanned a second time for upcoming items. These are built
            // the same way as live items but carry the "coming" label instead of the "live" one.
            channelContent.diffusions?.let { diffusions ->
                upcomingPrograms += diffusions
                    .filter { it.isUpcoming() }
                    .map { diffusion ->
                        val channelAccess =
                            channels.firstOrNull { it.id == diffusion.channelId }?.access
                                ?: PromosState.NoPromos
                        LiveItem(
                            diffusion,
                            channelContent,
                            channelAccess,
                            diffusion.start,
                            diffusion.end,
                            diffusion.id,
                            R.string.coming,
                        )
                    }
            }

            channelContent.replays?.let {
                replayPrograms += it.map {
                    // A null portal gives a null channelId, which matches no channel.
                    val data = channels.firstOrNull { channel -> channel.id == it.portal?.channelId }
                    // This flag is true only when the matching channel's access is Hidden. A
                    // missing channel or a null portal leaves it false.
                    val channelAccess = data?.access == PromosState.Hidden
                    ReplayItem(it, channelContent, channelAccess)
                }
            }
        }

        // Rows are always added in the order live, replay, upcoming, VOD, and an empty list
        // produces no row at all.
        val categoryLineItemList = arrayListOf<CategoryLineItem>()
        if (livePrograms.isNotEmpty()) {
            categoryLineItemList += CategoryLineItem(
                "En Direct",
                livePrograms,
            )
        }
        if (replayPrograms.isNotEmpty()) {
            categoryLineItemList += CategoryLineItem(
                "Replay",
                replayPrograms,
            )
        }
        if (upcomingPrograms.isNotEmpty()) {
            categoryLineItemList += CategoryLineItem(
                "À venir",
                upcomingPrograms,
            )
        }
        if (vodPrograms.isNotEmpty()) {
            categoryLineItemList += CategoryLineItem(
                "Vidéo à la demande",
                vodPrograms,
            )
        }
        // If every list is empty, no rows are sent. The empty result is logged and the view shows
        // its error state instead.
        withContext(mainDispatcher) {
            if (categoryLineItemList.isNotEmpty()) {
                view.showPrograms(categoryLineItemList)
            } else {
                Logger.warn(
                    "MultiProgramPresenter",
                    "[processLinesContent] returned empty categories",
                )
                view.showError()
            }
        }

        if (autoSelect) {
            // Prefer an accessible replay, then a live program on a channel without promos
            val nextSelected = replayPrograms.firstOrNull { it is ReplayItem && it.statsSource != PromosState.Hidden }
                ?: livePrograms.firstOrNull { it.channelAccess == PromosState.NoPromos }
                ?: replayPrograms.firstOrNull { it is ReplayItem }
                ?: livePrograms.firstOrNull()
                ?: vodPrograms.firstOrNull()

            // The result is null only when the live, replay and VOD lists are all empty. For
            // example, content that has only upcoming diffusions still shows its row, but nothing
            // is selected.
            if (nextSelected != null) {
                withContext(mainDispatcher) { onItemClicked(nextSelected) }
            }
        }
    }

    /**
     * The order of the branches matters. A LiveItem that is live now must be caught before the
     * general LiveItem branch, otherwise it would open the channel page instead of playing.
     */
    fun onItemClicked(item: ContentItem) {
        when {
            item is LiveItem && item.isLiveNow -> {
                val channelId = item.channelId
                // This branch fetches the full channel list off the main thread, unlike the branch
                // below, which looks the channel up locally and synchronously. If no channel is
                // found, the loading indicator is hidden.
                launch(defaultDispatcher) {
                    val channelData = ChannelEpgService.getChannels().firstOrNull { it.id == channelId }
                    withContext(mainDispatcher) {
                        if (channelData != null) {
                            view.playChannel(channelData)
                        } else {
                            view.hideLoading()
                        }
                    }
                }
            }

            item is LiveItem -> {
                val channelData = ChannelEpgService.getLocalChannel(item.channelId)
                if (channelData != null) {
                    view.showLiveChannel(channelData, item)
                } else {
                    view.hideLoading()
                }
            }

            item is UiVodItem -> view.showSearchResult(item)
            item is ReplayItem -> {
                // The deeplink's intent is opened when one can be built. When the deeplink is null
                // or toIntent yields null, the details screen is shown instead.
                item.deeplink
                    ?.toIntent()
                    ?.let { view.openIntent(it) }
                    ?: view.showDetails(item)
            }

            item is ProgramBanner -> view.showBanner(item)

            else -> view.showLoading()
        }
    }

    fun loadData(columnId: String?, programId: String?, isVod: Boolean) {
        // columnId wins when both ids are given. When both are null, the error is logged and shown
        // at once, and no fetch is started.
        when {
            columnId != null -> {
                // The collection's header and lines; a failed fetch shows the error.
                launch(ioDispatcher) {
                    CollectionProgramsCoroutine(columnId, this@MultiProgramPresenter, isVod).getMultiProgramDataFromCollectionId()
                }
            }
            programId != null -> {
                launch(ioDispatcher) {
                    ContentProgramsCoroutine(programId, this@MultiProgramPresenter, isVod).getMultiProgramDataFromContentId()
                }
            }
            else -> {
                Logger.error("MultiProgramPresenter", "no input data has been provided", null)
                view.showError()
            }
        }
    }
}
