/*
 * Loads a diffusion's live details on Dispatchers.IO, builds a PlayerInfoData from them and passes
 * it to the listener after switching to the main dispatcher. requestChannelProgram fetches a
 * channel's programs, picks the current one and passes its diffusionId to loadDiffusion, which
 * starts its own coroutine. If the repository returns nothing or has no live part, the listener is
 * not called.
 */
package app.playerinfo

import android.content.Context
import android.util.Log
import app.text.DurationFormat
import util.bitstream.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.DiffusionRepository
import net.soldenia.core.services.ChannelEpgService
import presenter.BasePresenter
import app.text.getActorNames
import app.text.getCurrentProgram
import app.text.getDirectorNames
import app.text.isOnAir

class PlayerInfoPresenter(private val listener: PlayerInfoListener, private val context: Context?) :
    BasePresenter() {
    private val repository by lazy { DiffusionRepository }

    fun loadDiffusion(diffusionId: String) {
        launch {
            Log.d("PlayerInfoPresenter", "request data for diffusionId: $diffusionId")
            withContext(Dispatchers.IO) {
                repository.getDiffusionDetails(diffusionId)?.live?.let { live ->
                    val title = live.title
                    val subTitle = live.subTitle
                    // The full description wins; the short one is used only when it is null.
                    val description = live.description ?: live.shortDescription
                    val genre = live.genre
                    val year = live.year
                    val producer = live.casting?.getDirectorNames()
                    val casting = live.casting?.getActorNames()
                    // Prefer the announced duration, else derive it from start and end
                    var duration: String? = null
                    val durationSeconds = live.durationSeconds
                    if (durationSeconds != null) {
                        duration = Logger.formatDuration(durationSeconds.toLong(), DurationFormat.SHORT)
                    } else if (live.start != null && live.end != null) {
                        // The raw end minus start difference is formatted; the !! are needed
                        // because the earlier null checks do not smart-cast these properties.
                        duration = Logger.formatDuration(live.end!! - live.start!!, DurationFormat.SHORT)
                    }

                    // Switching to Main happens before context and listener are used, so
                    // onInfoLoaded always runs on the UI thread.
                    withContext(Dispatchers.Main) {
                        // Flags stay null rather than an empty list when the program is not on air
                        // or no context was given.
                        val flags = if (live.isOnAir() && context != null) {
                            listOf(context.getString(R.string.live))
                        } else null

                        listener.onInfoLoaded(
                            PlayerInfoData(
                                title = title,
                                subtitle = subTitle,
                                description = description,
                                flagsOrResId = flags,
                                timingInfo = duration,
                                genre = genre,
                                year = year,
                                producer = producer,
                                casting = casting
                            )
                        )
                    }
                }
            }
        }
    }

    fun requestChannelProgram(channelId: String) {
        launch {
            val channels = ChannelEpgService.getPrograms(channelId)
            // A null program list or no current program leaves diffusionId null, and then nothing
            // is loaded.
            val currentProgram = channels?.getCurrentProgram()?.diffusionId
            if (currentProgram != null) {
                loadDiffusion(currentProgram)
            }
        }
    }
}
