/*
 * Timer task that hands each tick of the ad countdown to the UI thread by posting a RunnableTask
 * to the remaining-time label.
 */
package app.player

import android.widget.TextView
import app.dispatch.RunnableTask
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.views.AdsInformations
import java.util.TimerTask

internal class AdsCountdownTask(val informations: AdsInformations) : TimerTask() {
    companion object {
        const val initialValue = 0
    }

    /**
     * The work is posted through the cached view so it runs on that view's UI thread. If the view
     * is absent, the null-safe call skips the tick.
     */
    override fun run() {
        (informations.findCachedView(R.id.ad_program_time_remaining) as TextView?)?.post(RunnableTask(informations, 8))
    }
}
