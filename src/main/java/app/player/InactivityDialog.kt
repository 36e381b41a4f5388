/*
 * Bottom-right, undimmed prompt that counts down 60 seconds once show() is called. Each second it
 * updates a numeric label, and a ValueAnimator drives a circular progress from 100 to 0. If the
 * countdown finishes, onTimeout runs and the dialog dismisses. A key press other than DPAD center,
 * or any key release, closes it instead and calls onDismissRequested. Every close path stops both
 * timers through cancelTimers.
 */
package app.player

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.KeyEvent
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.TextView
import app.ui.click.CounterAnimatorListener
import kotlin.math.round
import net.soldenia.androidtv.storf.R
import net.soldenia.core.ui.views.CircleProgressBar

class InactivityDialog(
    activity: Activity,
    val onTimeout: () -> Unit,
    val onDismissRequested: () -> Unit,
) : Dialog(activity) {
    var countdownTimer: CountDownTimer? = null

    var progressAnimator: ValueAnimator? = null

    /**
     * After it runs both fields are null, so repeated calls do nothing more. show() calls it first
     * so no earlier countdown survives a new one.
     */
    fun cancelTimers() {
        countdownTimer?.cancel()
        countdownTimer = null
        progressAnimator?.cancel()
        progressAnimator = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_inactivity)
        setCancelable(true)
        window?.also {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.setDimAmount(0.0f)
            it.attributes.gravity = Gravity.BOTTOM + Gravity.END
            it.attributes.flags = it.attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        }
        findViewById<CircleProgressBar>(R.id.dialog_inactivity_counter_progress)?.setColor(Color.WHITE)
        findViewById<CircleProgressBar>(R.id.dialog_inactivity_counter_progress)?.setBackgroundCircleColor(Color.TRANSPARENT)
    }

    /**
     * Stops the timers after any dismissal, including the one triggered from onFinish.
     */
    override fun dismiss() {
        super.dismiss()
        cancelTimers()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // DPAD center presses are swallowed on key down, but releasing that key still closes the
        // dialog through onKeyUp.
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
            super.dismiss()
            cancelTimers()
            onDismissRequested.invoke()
        }
        return true
    }

    /**
     * Every key release closes the dialog and reports the request, DPAD center included.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        super.dismiss()
        cancelTimers()
        onDismissRequested.invoke()
        return true
    }

    override fun show() {
        super.show()
        // Clears the previous run, so calling show twice restarts the 60-second countdown rather
        // than running two at once.
        cancelTimers()
        countdownTimer = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.dialog_inactivity_counter)?.also {
                    // Rounds to the nearest second: 59,400 ms left shows 59, and 59,600 ms left
                    // shows 60.
                    it.text = round(millisUntilFinished / 1_000f).toInt().toString()
                }
            }

            override fun onFinish() {
                // onTimeout runs before dismiss, so the callback runs while the dialog is still
                // showing.
                onTimeout()
                this@InactivityDialog.dismiss()
            }
        }.also { it.start() }
        // Runs linearly over the same 60 seconds as the timer, and each frame goes to a
        // CounterAnimatorListener built with 1.
        progressAnimator = ValueAnimator.ofFloat(100f, 0f).also { animator ->
            animator.duration = 60_000
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener(CounterAnimatorListener(this, 1))
            animator.start()
        }
    }

    companion object {
        const val initialValue = 0
    }
}
