package app.epg

import kotlinx.coroutines.withContext

/**
 * Requests the first programs of [line]. When some were added, [onFirstLoaded] is called
 * with [lineNumber] on the presenter's main dispatcher.
 */
class FirstProgramsRequest(
    private val presenter: EpgPresenter,
    private val line: EpgLine,
    private val onFirstLoaded: (Int) -> Unit,
    private val lineNumber: Int,
) {
    suspend fun run() {
        // Starts from the presenter's current moment rather than a caller-given time, and passes
        // true where the follow-up request passes false.
        val n = presenter.requestSixHoursPrograms(line, presenter.momentSeconds, true)
        // When nothing was added, the listener is never called.
        if (n > 0) {
            withContext(presenter.mainDispatcher) { FirstProgramsNotifier(onFirstLoaded, lineNumber).run() }
        }
    }

    class FirstProgramsNotifier(private val onFirstLoaded: (Int) -> Unit, private val lineNumber: Int) {
        fun run() {
            onFirstLoaded(lineNumber)
        }
    }
}
