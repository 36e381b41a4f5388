/*
 * Forwards each animation frame's float value to a circular progress bar inside a dialog. Type 0
 * targets the notification dialog's bar, and any other type targets the inactivity dialog's bar.
 */
package app.ui.click

import android.animation.ValueAnimator
import android.app.Dialog
import app.player.InactivityDialog
import net.soldenia.androidtv.storf.R
import net.soldenia.core.ui.views.CircleProgressBar

class CounterAnimatorListener(val fragment: Dialog, val type: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        when(type) {
            // The dialog passed in must match the type, or the cast throws; if the bar view is
            // absent, ?. skips the update.
            COUNTER_FOOT_TYPE_ID -> {
                (fragment as NotificationFootDialog).findViewById<CircleProgressBar>(R.id.dialog_notification_counter_progress)?.setProgress(animation?.animatedValue as Float)
            }
            else -> {
                (fragment as InactivityDialog).findViewById<CircleProgressBar>(R.id.dialog_inactivity_counter_progress)?.setProgress(animation?.animatedValue as Float)
            }
        }
    }

    companion object {
        const val COUNTER_FOOT_TYPE_ID = 0
    }
}
