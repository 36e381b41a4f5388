/*
 * Builds the home screen's live rows. Suggested channels are fetched on the IO dispatcher, and the
 * presenter's selected channel is moved or inserted at the front. Each channel's current program
 * then fills a LiveData entry, and channels without a playable source are dropped. Missing program
 * data only produces error logs, and the entries reach the view on the main dispatcher unless the
 * list is empty.
 */
package app.home

import android.icu.text.SimpleDateFormat
import android.util.Log
import liveprogress.LiveProgressRingData
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.withContext
import app.player2.TvPlayerSourceUrl
import net.soldenia.androidtv.OqeeApplication
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.stats.enums.Source
import app.home.HomePresenter.ChannelStatData
import live.LiveData
import playback.VideoHeight
import app.text.getCurrentProgram

internal class LiveDataSuspendLambda(
  private val presenter: HomePresenter
) {

  suspend fun invoke() {
    // Entries accumulate here in channel order, and only channels that yield a player source are
    // added.
    val loading = ArrayList<LiveData>()
    val suggestedChannels = withContext(presenter.ioDispatcher) {
      presenter.userRepository.getSuggestedChannels()
    }
    // One variant id covers the whole suggestion response and is copied onto each stat entry; a
    // null response yields an empty channel list.
    val variantId = suggestedChannels?.variantId
    var channelsData = suggestedChannels
      ?.channelIds
      ?.mapIndexed { index, channelId ->
        ChannelStatData(channelId, variantId, index, Source.SUGGESTED)
      }
      ?.toList()
      ?: listOf()
    // If the selected channel is not present in the channels list to display, then add it to it
    presenter
      .selectedChannel
      .takeIf { it > 0 }
      ?.let { selectedRefChannel ->
        ChannelEpgService.getLocalChannel(refChannel = selectedRefChannel)?.id
      }
      ?.let { selectedChannelId ->
        val selectedChannel = channelsData.find { it.channelId == selectedChannelId }

        // Example: suggested [A, B, C] with C selected becomes [C, A, B], where C keeps
        // channelIndex 2 while its position becomes 0.
        channelsData = channelsData.toMutableList().apply {
          // Selected channel is not in suggested channel, insert it in first position !
          if (selectedChannel == null) {
            add(0, ChannelStatData(selectedChannelId))
          } else {
            // Try to move the selected channel to first row
            remove(selectedChannel)
            add(0, selectedChannel)
          }
        }
      }
    // The forEachIndexed index is the position after reordering, whereas channelIndex was captured
    // when the stat entry was built, so the two differ for channels shifted by the selected one.
    channelsData
      .forEachIndexed { index, (channelId, currentVariantId, channelIndex, source) ->
        val result = ChannelEpgService.getNumberChannelPrograms(channelId)
        val pn = result.first
        val currentChannel = result.second
        val programs = result.third
        val displayedChannelNumber = channelIndex
        val currentProgram = programs?.getCurrentProgram()
        // A missing current program is only logged; the entry is still built below with
        // channel-level fallbacks.
        if (currentProgram == null) {
          val sdf = SimpleDateFormat("dd/MM/yyyy - HH:mm:ss.SSS", Locale.FRANCE)
          val now = System.currentTimeMillis()
          Log.e(
            "HomePresenter",
            "Caught a null current program at " +
              "${sdf.format(now)} on channelId #$channelId"
          )
          if (programs.isNullOrEmpty())
            Log.e(
              "HomePresenter",
              "There is no known EPG / programs for channelId #$channelId"
            )
          else {
            // Program start is in seconds and is scaled to milliseconds for formatting; an absent
            // start prints as question marks.
            fun programDesc(program: ProgramData) =
              "'${program.title}' with diff. id #${program.diffusionId}" +
                " at ${program.start?.let { sdf.format(it * 1000L) } ?: "???"}"

            val firstProgram = programs.firstOrNull()?.let(::programDesc) ?: "<no first program!>"
            val lastProgram = programs.lastOrNull()?.let(::programDesc) ?: "<no last program!>"

            Log.e(
              "HomePresenter",
              "There are ${programs.size} programs known on channel #$channelId" +
                  " ranging from $firstProgram to $lastProgram"
            )
          }
        }
        // A channel is skipped entirely when no player source can be built from it and its number.
        TvPlayerSourceUrl.fromChannel(currentChannel, pn)?.let { playerSource ->
          Log.v(
            "HomePresenter", "Got current program $currentProgram"
          )

          // A missing channel number becomes 0.
          val idChannel = pn?.toInt() ?: 0
          val titlePrimary = currentChannel?.name.orEmpty()
          // The secondary title falls back to the channel name when there is no current program.
          val titleSecondary = currentProgram?.title
            ?: currentChannel?.name.orEmpty()
          // The image falls back to the locally cached channel's huge placeholder, then to an
          // empty string.
          val imageUrl =
            currentProgram?.hugeImg
              ?: ChannelEpgService.getLocalChannel(channelId)?.placeholder?.huge.orEmpty()
          val description = if (currentProgram != null) currentProgram.subtitle else ""
          // Start and end are in seconds and become Dates after multiplying by 1000, so 1700000000
          // maps to millisecond 1700000000000; either is null when the program or its time is
          // missing.
          val progress = LiveProgressRingData(
            start = currentProgram?.start?.toLong()?.times(1000L)?.let(::Date),
            end = currentProgram?.end?.toLong()?.times(1000L)?.let(::Date),
            logoUrl = currentChannel?.iconLight,
            imageSize = VideoHeight.H88,
            ringColor = currentChannel?.color,
          )

          val entry =
            LiveData(
              channelId,
              idChannel,
              titlePrimary,
              imageUrl,
              titleSecondary,
              description,
              progress,
              playerSource,
              currentChannel?.playerStreamType ?: PlayerStreamType.UNLOCK,
              currentChannel?.isCanalPlusGroup == true,
              currentVariantId,
              source,
              index,
              displayedChannelNumber,
              null
            )
          loading.add(entry)
        }
      }
    OqeeApplication.instance?.logStep("HomePresenter getLiveData finished, send it to main thread")
    // Rows are passed to the view only on the main dispatcher, and an empty list skips the call
    // entirely.
    if (loading.isNotEmpty()) withContext(presenter.mainDispatcher) { presenter.view.showRows(loading, 0) }
    else Log.v("HomePresenter", "Not showing live data because list is empty")
  }

}
