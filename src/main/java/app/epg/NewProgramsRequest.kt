package app.epg

import android.util.Log
import kotlinx.coroutines.withContext

/**
 * Requests the programs of [line] starting at [startTime]. When some were added,
 * [onAdded] is called with [lineNumber] and their count on the presenter's main dispatcher.
 */
class NewProgramsRequest(
    private val presenter: EpgPresenter,
    private val line: EpgLine,
    private val startTime: Long,
    private val lineNumber: Int,
    private val onAdded: (Int, Int) -> Unit,
) {
    suspend fun run() {
        val n = presenter.requestSixHoursPrograms(line, startTime, false)
        // The count is logged even when it is zero.
        Log.d("EPGPresenter", "$n programs added to line $lineNumber")
        // The listener runs only for a positive count, on the main dispatcher.
        if (n > 0) {
            withContext(presenter.mainDispatcher) { NewProgramsNotifier(onAdded, lineNumber, n).run() }
        }
    }

    /**
     * Takes the count from after the request, so the callback gets that exact number.
     */
    class NewProgramsNotifier(private val onAdded: (Int, Int) -> Unit, private val lineNumber: Int, private val count: Int) {
        fun run() {
            onAdded(lineNumber, count)
        }
    }
}
