/*
 * Turns a search result into a live or replay item and hands it to the view. Replay programs fetch
 * full content by id on the IO dispatcher and open its first replay, or show the empty state.
 * Other results build a LiveItem from their first diffusion, with a badge chosen against the
 * current clock. Work starts on the default dispatcher, and every view call is made on the main
 * dispatcher.
 */
package ui.search.program

import android.util.Log
import presenter.BasePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livetv.LiveItem
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.SearchContentRepository
import net.soldenia.core.services.ChannelEpgService
import playback.PromosState
import app.ui2.ReplayItem
import search.result.SearchResultItem

/**
 * The dispatchers are constructor parameters with platform defaults, so callers can substitute
 * others.
 */
class ProgramPresenter(
    val view: MultiProgramView2,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BasePresenter() {

    //region Functions
    fun getProgramDataFromContent(searchResultItem: SearchResultItem) {
        launch(defaultDispatcher) {
            val content = searchResultItem.content

            // A null content is not a replay here, so it falls through to the live branch with
            // mostly null fields.
            if (content?.isReplayProgram == true) {
                // A missing contentId becomes an empty string and is still fetched.
                getProgramDataFromContentId(content.contentId.orEmpty())
            } else {
                val firstDiffusion = content?.diffusions?.firstOrNull()
                // The channel lookup runs only when the first diffusion has a channelId; otherwise
                // local stays null and access falls back to NoPromos.
                val local = firstDiffusion?.channelId?.let {
                    ChannelEpgService.getLocalChannel(it)
                }

                withContext(mainDispatcher) {
                    val (start, end) = firstDiffusion?.start to firstDiffusion?.end
                    val now = System.currentTimeMillis()
                    // Program times are in seconds, the clock in milliseconds
                    val badgeText = when {
                        // With start 1000 and end 2000, a clock of 1,500,000 ms lies between
                        // 1,000,000 and 2,000,000 and gives the live badge; start 2000 gives
                        // coming. An ended program, or a start exactly equal to now, gets no
                        // badge.
                        start != null && end != null && start * 1000 < now && end * 1000 > now -> R.string.live
                        start != null && end != null && start * 1000 > now -> R.string.coming
                        else -> null
                    }

                    // The flags list holds at most the single badge, or is null when there is no
                    // badge.
                    view.onLiveClicked(
                        LiveItem(
                            id = searchResultItem.id,
                            contentId = content?.contentId ?: "",
                            channelId = firstDiffusion?.channelId,
                            channelAccess = local?.access ?: PromosState.NoPromos,
                            title = searchResultItem.title,
                            subTitle = content?.subtitle,
                            year = content?.year,
                            parentalRating = content?.parentalRating,
                            durationSeconds = content?.durationSeconds,
                            genre = content?.genre,
                            castings = content?.casting,
                            description = content?.description,
                            itemImg = searchResultItem.pictures?.main,
                            previewImg = searchResultItem.pictures?.preview,
                            flags = badgeText?.let { listOf(it) },
                            start = firstDiffusion?.start,
                            end = firstDiffusion?.end,
                            diffusionIdToRecord = firstDiffusion?.id
                        ),
                        local
                    )
                }
            }
        }
    }

    private fun getProgramDataFromContentId(contentId: String) {
        launch(defaultDispatcher) {
            val multiProgramContent = withContext(ioDispatcher) {
                // Any exception from the fetch is logged and turned into null, which ends in the
                // empty state below.
                try {
                    SearchContentRepository.getContent(contentId)
                } catch (exception: Exception) {
                    Log.e(
                        "ProgramPresenter",
                        "[getProgramDataFromContentId] failed to get data with id <${contentId}>",
                        exception
                    )

                    null
                }
            }

            val firstReplay = multiProgramContent?.replays?.firstOrNull()
            // Content with an empty or missing replay list is treated the same as a failed fetch.
            if (multiProgramContent != null && firstReplay != null) {
                val replayItem = ReplayItem(firstReplay, multiProgramContent, false)
                val localChannel = firstReplay.portal?.channelId?.let {
                    ChannelEpgService.getLocalChannel(it)
                }

                withContext(mainDispatcher) {
                    view.onReplayClicked(replayItem, localChannel)
                }
            } else {
                withContext(mainDispatcher) {
                    view.showEmpty()
                }
            }
        }
    }
    //endregion Functions
}
