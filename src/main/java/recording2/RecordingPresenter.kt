/*
 * Presents a program for recording by turning ProgramData into the RecordingFragmentData the view
 * shows, with formatted duration and start-end range. It also requests recordings through the user
 * repository. Network calls run on ioDispatcher inside coroutines launched on the presenter
 * itself, while view calls happen back in the launching context. The diffusion repository is
 * resolved lazily and read by fetchRecordingData.
 */
package recording2

import android.content.res.Resources
import android.util.Log
import app.text.DurationFormat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.DiffusionRepository
import net.soldenia.core.repository.UserRepository
import presenter.BasePresenter
import util.bitstream.Logger
import java.util.Date
import java.util.concurrent.TimeUnit

class RecordingPresenter(
    val view: RecordingView,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BasePresenter() {
    /**
     * Resolved on first access through DiffusionRepositoryGetter, which returns the shared
     * repository object.
     */
    val repository: Lazy<DiffusionRepository> = lazy(DiffusionRepositoryGetter)

    /**
     * Always marks the program as not yet recorded. Both formatted strings may be null when timing
     * data is missing.
     */
    fun showRecordingData(data: ProgramData, resources: Resources) {
        view.showDetails(
            RecordingFragmentData(
                thumbnailUrl = data.itemImg,
                title = data.title,
                subtitle = data.subtitle,
                duration = formatDuration(data.durationSeconds, data.start, data.end),
                startDate = data.start,
                timingInfo = formatTimeRange(data.start, data.end, resources),
                recorded = false
            )
        )
    }

    /**
     * Prefers the explicit duration, otherwise uses end minus start; for example, start 1000 and
     * end 4600 give 3600. With neither, it returns null.
     */
    fun formatDuration(
        durationSeconds: Int?,
        start: Long?,
        end: Long?
    ) = durationSeconds?.let { duration ->
        Logger.formatDuration(duration, DurationFormat.LONG)
    } ?: if (start != null && end != null)
        Logger.formatDuration(end - start, DurationFormat.LONG)
    else null

    fun formatTimeRange(
        start: Long?,
        end: Long?,
        resources: Resources,
    ) = if (start != null && end != null) {
        // The start is compared with the current time in seconds, so start and end are taken as
        // epoch seconds.
        val now = TimeUnit.MILLISECONDS.toSeconds(Date().time)
        // A start already in the past shows the "now" label instead of its date; the end is always
        // formatted as a date.
        val startDuration = if (start < now)
            resources.getString(R.string.program_recording_start_date_now)
        else
            Logger.formatDate(start)

        "$startDuration - ${Logger.formatDate(end)}"
    } else null

    fun recordProgram(liveId: String, showSuccess: Boolean, marginStart: Int?, marginEnd: Int?) {
        launch {
            Log.d("RecordingPresenter", "Record this program")
            // On an ApiException the error is shown and the coroutine returns, so no success is
            // reported. Other exception types are not caught here.
            try {
                withContext(ioDispatcher) { UserRepository.recordLive(liveId, marginStart, marginEnd) }
            } catch (e: ApiException) {
                view.showError(e)
                return@launch
            }

            try {
                view.showRecordSuccess(showSuccess)
            } catch (e: ApiException) {
                view.showError(e)
            }
        }
    }
}
