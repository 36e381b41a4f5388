/*
 * Turns repository Record objects into RecordItem display models and reports them, and then their
 * summed duration, to a LibraryListener. getData maps the list on defaultDispatcher and delivers
 * it on mainDispatcher. It then calls updateTotalDuration, which launches its own coroutine to add
 * up the durations and report the total. Both dispatchers are constructor parameters with
 * Dispatchers defaults.
 */
package library

import android.content.Context
import presenter.BasePresenter
import records.RecordItem
import app.text.DurationFormat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.ProgramType
import net.soldenia.core.repository.model.Record
import net.soldenia.core.services.ChannelEpgService
import playback.PromosState
import util.bitstream.Logger
import util.bitstream.recordSubtitle
import util.bitstream.recordTitle

class LibraryDeleteListPresenter(
    private val view: LibraryListener,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BasePresenter() {

    fun getData(recordings: List<Record>, context: Context) {
        launch {
            val libraryItems = withContext(defaultDispatcher) {
                recordings.map { item ->
                    val local = item.record
                    // The lookup can return null, and the item then falls back to NoPromos access,
                    // an empty channel id and no logo or color.
                    val channel = ChannelEpgService.getChannel(local.channelId)
                    // Recording length including the margins before and after the program
                    val durationMs = local.duration + local.marginBefore + local.marginAfter
                    // durationMs feeds both the subtitle text and durationSeconds, so the row and
                    // the total show the same figure: a duration of 3600 with margins of 300 and
                    // 600 gives 4500. endTime adds only duration to startTime and leaves out the
                    // margins. The image tries the record's main picture first, then the channel
                    // placeholder, then an empty string.
                    RecordItem(
                        id = local.id,
                        diffusionId = item.live?.id,
                        channelAccess = channel?.access ?: PromosState.NoPromos,
                        contentId = item.live?.contentId ?: "",
                        endTime = local.startTime + local.duration,
                        itemImg = item.pictures?.main ?: ChannelEpgService.getLocalChannel(channel?.id)?.placeholder?.main ?: "",
                        channelId = channel?.id ?: "",
                        channelLogoUrl = channel?.iconLight,
                        channelColor = channel?.color,
                        title = recordTitle(local, context, channel, item.live),
                        subTitle =
                            StringBuilder(recordSubtitle(local, context))
                                .let { sb ->
                                    val duration =
                                        context.getString(
                                            R.string.program_recording_duration,
                                            Logger.formatDuration(
                                                durationMs,
                                                DurationFormat.SHORT,
                                            ),
                                        )
                                    // A line break is added only when the record subtitle has
                                    // text, so an empty subtitle yields just the duration line
                                    // with no blank line before it.
                                    if (sb.isNotEmpty()) sb.appendLine()
                                    sb.append(duration)
                                }
                                .toString(),
                        type = item.live?.type ?: ProgramType.UNKNOWN,
                        previewImg = item.pictures?.preview,
                        description = item.live?.description ?: item.live?.shortDescription,
                        durationSeconds = durationMs,
                        genre = item.live?.genre,
                        year = item.live?.year,
                        castings = item.live?.casting,
                        parentalRating = item.live?.parentalRating,
                        marginBeforeSeconds = local.marginBefore,
                        marginAfterSeconds = local.marginAfter,
                    )
                }
            }

            withContext(mainDispatcher) {
                view.onLibraryItemsLoaded(libraryItems)
            }

            // This starts a separate coroutine instead of suspending. The total still reaches the
            // view after the list, because it is launched only once the list has been delivered.
            updateTotalDuration(libraryItems)
        }
    }

    fun updateTotalDuration(recordings: List<RecordItem>) {
        launch {
            val sum =
                withContext(defaultDispatcher) {
                    // A null durationSeconds counts as 0, and an empty list sums to 0. The sum is
                    // widened to Long before it is passed to the view.
                    recordings.sumOf { item -> item.durationSeconds ?: 0 }
                }
            withContext(mainDispatcher) { view.onTotalDurationUpdated(sum.toLong()) }
        }
    }
}
