package liveprogress

import net.soldenia.androidtv.storf.R
import net.soldenia.core.ui.views.CircleProgressBar
import net.soldenia.core.ui.views.LiveProgressRing

/**
 * Update the progress bar
 */
internal class ProgressRingUpdater(private val ring: LiveProgressRing) {

    /**
     * Update the program progress depending of the [percent] value (0-100).
     * Also calls [LiveProgressRing.callback] when the progress bar is full.
     */
    fun update(percent: Int) {
        // The percent is not clamped here.
        ring.findViewById<CircleProgressBar>(R.id.liveProgressBar).setProgress(percent.toFloat())


        // Values above 100 also count as full, so the callback runs on every such update.
        if (percent >= 100) {
            ring.callback?.invoke()
        }
    }
}
