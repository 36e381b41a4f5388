/*
 * Drives a progress ring by emitting, on each tick, the elapsed share of a start-to-end time
 * window as an integer percent. It hides the ring's progress before the start and stops once the
 * percent reaches 100.
 */
package liveprogress

import android.view.View
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import net.soldenia.core.ui.views.LiveProgressRing
import java.util.Date

/**
 * Emit the progress through a flow.
 */
internal class ProgressTickerFlow(
    private val ring: LiveProgressRing,
    private val startMillis: Long,
    private val endMillis: Long,
    private val intervalMillis: Long
) {
    /**
     * Update the flow every [intervalMillis] with the live progression
     */
    suspend fun collect(collector: FlowCollector<Int>) {
        while (true) {
            val progress: Int
            val now = Date().time
            val totalDuration = endMillis - startMillis
            val currentProgress = now - startMillis
            // Example: start 0, end 1000, now 250 gives 25. A zero-length window yields 100, so
            // the loop ends after one emission.
            val percent = if (totalDuration != 0L) (100 * currentProgress / totalDuration).toInt() else 100
            ring.setProgressVisibility(if (currentProgress <= 0L) View.GONE else View.VISIBLE)
            progress = percent
            collector.emit(progress)
            if (percent >= 100) break

            delay(intervalMillis)
        }
    }
}
