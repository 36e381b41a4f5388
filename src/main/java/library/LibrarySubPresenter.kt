/*
 * Loads the user's recordings, optionally keeps only entries whose live program matches a given
 * program type, turns each entry into a display item enriched with channel data, and passes the
 * non-empty groups to the view. Each fetch runs in a coroutine launched by the presenter, in three
 * steps: loading on the IO dispatcher, mapping on the default dispatcher, then view calls on the
 * main dispatcher. All three dispatchers can be swapped through the constructor.
 */
package library

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.ProgramType
import net.soldenia.core.services.ChannelEpgService
import playback.PromosState
import presenter.BasePresenter
import records.RecordItem
import records.RecordsGroup
import util.bitstream.recordSubtitle
import util.bitstream.recordTitle

class LibrarySubPresenter(
    private val view: LibraryView,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BasePresenter() {

    /**
     * A null type turns filtering off. When a type is given, entries without live data are dropped
     * because their type compares as null. The context is used only for building the title and
     * subtitle text.
     */
    fun fetchData(context: Context, type: ProgramType?) {
        launch {
            val recordList = withContext(ioDispatcher) { UserRepository.getRecordList() }
            val groups = withContext(defaultDispatcher) {
                // If the repository returns null, groups stays null and the main-thread step takes
                // the else branch. Groups that the filter leaves empty are removed afterwards.
                recordList?.map { group ->
                    RecordsGroup(
                        group.key,
                        group.title.orEmpty(),
                        group.entries.filter { type == null || it.live?.type == type }.map { entry ->
                            val channel = ChannelEpgService.getChannel(entry.record.channelId)
                            // The fifth argument is the end time, start plus duration, so 1000 +
                            // 600 gives 1600. The later total adds both margins, so 600 + 60 + 120
                            // gives 780. The image falls back from the entry's main picture to the
                            // local channel placeholder, then to an empty string. A subtitle is
                            // only computed when live data exists.
                            RecordItem(
                                entry.record.id,
                                entry.live?.id,
                                channel?.access ?: PromosState.NoPromos,
                                entry.live?.contentId ?: "",
                                entry.record.startTime + entry.record.duration,
                                entry.pictures?.main
                                    ?: (ChannelEpgService.getLocalChannel(channel?.id)?.placeholder?.main ?: ""),
                                channel?.id ?: "",
                                channel?.iconLight,
                                channel?.color,
                                recordTitle(entry.record, context, channel, entry.live),
                                entry.live?.let { recordSubtitle(entry.record, context) },
                                entry.live?.type ?: ProgramType.UNKNOWN,
                                entry.pictures?.preview,
                                entry.live?.description ?: entry.live?.shortDescription,
                                entry.record.duration + entry.record.marginBefore + entry.record.marginAfter,
                                entry.live?.genre,
                                entry.live?.year,
                                entry.live?.casting,
                                entry.live?.parentalRating,
                                marginBeforeSeconds = entry.record.marginBefore,
                                marginAfterSeconds = entry.record.marginAfter
                            )
                        }
                    )
                }?.filter { it.entries.isNotEmpty() }
            }
            withContext(mainDispatcher) {
                // A null list and an empty list both hide the deletion suggestion instead of
                // showing recordings.
                if (!groups.isNullOrEmpty()) {
                    view.showOldRecordings(groups)
                } else {
                    view.hideDeletionSuggestion()
                }
            }
        }
    }
}
