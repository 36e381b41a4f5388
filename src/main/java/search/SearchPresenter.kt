/*
 * Fetches search results, or suggestions when no key is given, and shows them in a SearchView. A
 * call to getSearch cancels the previous searchJob, fetches on ioDispatcher, maps on
 * defaultDispatcher and updates the view on mainDispatcher. Results tied to a channel known to
 * ChannelEpgService become live channel items. All other results are mapped with mapSearchResult
 * and get a label from their first diffusion. An ApiException is logged and leaves the view as it
 * was.
 */
package search

import android.util.Log
import app.text.isOnAir
import app.text.isUpcoming
import app.text.mapSearchResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SearchRepository
import net.soldenia.core.repository.model.DisplayAs
import net.soldenia.core.repository.model.SearchResult
import net.soldenia.core.repository.model.SearchResultType
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.player.googleanalytics.GAEventHelper
import net.soldenia.stats.enums.Source
import playback.PromosState
import presenter.BasePresenter
import search.result.ContentType
import search.result.SearchResultItem

class SearchPresenter(
  internal val view: SearchView,
  private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
  internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
  internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BasePresenter() {
  /**
   * Holds the running search so that the next getSearch call can cancel it.
   */
  private var searchJob: Job? = null

  fun getSearch(searchKey: String?, delayFirst: Boolean) {
    searchJob?.cancel()
    searchJob = launch(ioDispatcher) {
      if (delayFirst) {
        // Acts as a 300 ms debounce. If another getSearch call cancels this job during the delay,
        // the older key never reaches the repository.
        delay(300)
      }

      val searchResults = try {
        // A null or blank key asks for suggestions and sends no analytics search event.
        if (searchKey.isNullOrBlank()) {
          SearchRepository.getSuggestions()
        } else {
          GAEventHelper.onSearchEvent(searchKey.toString())
          SearchRepository.getSearch(searchKey)
        }
      } catch (e: ApiException) {
        Log.e("SearchPresenter", "[getSearch] failed to get search with key <$searchKey>", e)
        // A null result skips processSearch entirely, so the view keeps its previous rows after a
        // failure.
        null
      }

      withContext(defaultDispatcher) {
        searchResults?.let { processSearch(it, searchKey) }
      }
    }
  }

  /** Opens the deep link of an external content, looked up by its id. */
  fun getDeeplink(contentId: String) {
    launch { DeeplinkLookup(this@SearchPresenter, contentId).resolve() }
  }

  private suspend fun processSearch(searchResults: List<SearchResult>, searchKey: String?) {
    // Suggestions are tagged OTHER and real searches SEARCH. Only the non-channel items carry this
    // tag.
    val source = if (searchKey.isNullOrBlank()) Source.OTHER else Source.SEARCH
    val resultItems = ArrayList<SearchResultItem>()
    searchResults.forEachIndexed { index, searchResult ->
      val channelData = searchResult.channel?.id?.let { ChannelEpgService.getChannel(it) }
      // The id falls back from content id to collection id to the channel id resolved through the
      // EPG service. An entry with none of these is dropped.
      val resultId = searchResult.content?.contentId
        ?: searchResult.collection?.id
        ?: channelData?.id
      val resultType = searchResult.type
      // A skipped entry still uses up an index, so column keeps the position in the raw
      // list. If entry 1 is dropped, the item from entry 2 carries index 2.
      if (resultId == null || resultType == null || resultType == SearchResultType.UNKNOWN) return@forEachIndexed

      // A result whose channel the EPG service knows becomes a channel item labelled live. It is
      // given no source and no column, whatever the result's other fields hold.
      val searchResultItem = if (channelData != null) {
        SearchResultItem(
          id = channelData.id,
          type = SearchResultType.CHANNEL,
          collection = null,
          content = null,
          pictures = channelData.placeholder,
          title = channelData.name ?: "",
          subTitle = null,
          year = null,
          parentalRating = null,
          durationSeconds = null,
          genre = null,
          castings = null,
          description = null,
          flags = listOf(R.string.live),
          null,
          false,
          displayType = ContentType.LANDSCAPE,
          channelAccess = channelData.access
        )
      } else {
        val mappedItem = searchResult.mapSearchResult()

        val diffusion = searchResult.content?.diffusions?.firstOrNull()
        // compute infos labels
        val infosLabelsId: Int? = when {
          // The first matching branch wins. A single program that is on air is labelled live even
          // if it is also a replay, and a program with no diffusion can only be labelled vod or
          // replay.
          searchResult.content?.isSingleProgram == true && diffusion != null && diffusion.isOnAir() -> {
            R.string.live
          }
          searchResult.content?.isSingleProgram == true && diffusion != null && diffusion.isUpcoming() -> {
            R.string.coming
          }
          searchResult.content?.isVODProgram() == true -> {
            R.string.vod
          }
          searchResult.content?.isReplayProgram == true -> {
            R.string.replay
          }
          else -> null
        }

        // Access comes from the local channel of the first diffusion, and only for single
        // programs. When it is null, the item falls back to NoPromos.
        val promoState = if (searchResult.content?.isSingleProgram == true) {
          val channelId = diffusion?.channelId
          ChannelEpgService.getLocalChannel(channelId)?.access
        } else null

        var diffusionStart: Long? = null
        // start date is only used for single program
        if (searchResult.content?.isSingleProgram == true) {
          diffusionStart = diffusion?.start
        }

        // Content with displayAs VOD is shown as a portrait card and everything else as landscape.
        // For example, a collection has no content, so it is always shown landscape.
        SearchResultItem(
          id = resultId,
          type = resultType,
          collection = mappedItem.collection,
          content = mappedItem.content,
          pictures = mappedItem.pictures,
          title = mappedItem.channel?.name ?: mappedItem.collection?.title
            ?: mappedItem.content?.title
            ?: "",
          subTitle = mappedItem.content?.subtitle,
          year = mappedItem.content?.year,
          parentalRating = mappedItem.content?.parentalRating,
          durationSeconds = mappedItem.content?.durationSeconds,
          genre = mappedItem.content?.genre,
          castings = mappedItem.content?.casting,
          description = mappedItem.content?.description,
          flags = infosLabelsId?.let { listOf(it) },
          null,
          false,
          displayType = if (
            mappedItem.content?.displayAs == DisplayAs.VOD
          ) ContentType.PORTRAIT else ContentType.LANDSCAPE,
          channelAccess = promoState ?: PromosState.NoPromos,
          programStart = diffusionStart,
          source = source,
          column = index
        )
      }
      resultItems.add(searchResultItem)
    }

    // show results
    withContext(mainDispatcher) {
      // An empty list is still passed to showResults so that rows from an earlier query are
      // cleared before the no-results state appears.
      if (resultItems.isEmpty()) {
        view.showResults(listOf(), searchKey)
        view.showNoResults()
      } else {
        view.showResults(resultItems, searchKey)
      }
    }
  }
}
