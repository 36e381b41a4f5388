/*
 * Shows a notification popup in the bottom-end corner, with no dimming, holding a title and an
 * image, and it dismisses itself after 60 seconds. onCreate picks dark or light styling and wires
 * the two buttons. show() starts a CountDownTimer that updates the seconds label and a
 * ValueAnimator that drains the circle from 100 to 0 through CounterAnimatorListener. Both are
 * cancelled on dismiss, on detach, and before show() restarts them.
 */
package app.ui.click

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.text.toIntent
import com.bumptech.glide.Glide
import kotlin.math.round
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.ui.views.CircleProgressBar
import net.soldenia.core.services.NetworkService

class NotificationFootDialog(activity: Activity, val notificationData: NotificationFootData) : Dialog(activity) {
    /**
     * Both fields are non-null only while a countdown runs; cancelTimers sets them back to null.
     */
    private var countDownTimer: CountDownTimer? = null
    private var valueAnimator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_notification_foot)

        val background: Int
        val iconColor: Int

        // The saved theme flag decides both the container background and the progress circle
        // colour.
        if (SharedPrefService.readIsDarkMode()) {
            background = R.drawable.background_channel_dialog
            iconColor = R.color.white_text
        } else {
            background = R.drawable.background_white_dialog
            iconColor = R.color.dark_text
        }

        findViewById<ConstraintLayout>(R.id.dialog_notification_foot_container).background = context.getDrawable(background)

        findViewById<CircleProgressBar>(R.id.dialog_notification_counter_progress)?.setColor(context.getColor(iconColor))

        setCancelable(true)
        findViewById<ConstraintLayout>(R.id.dialog_notification_foot_container).clipToOutline = true
        if (window != null) {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            window?.setDimAmount(0f)
            window?.attributes?.gravity = Gravity.BOTTOM or Gravity.END
            // no dimming behind the dialog
            window?.attributes?.flags = window?.attributes?.flags!! and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        }

        findViewById<CircleProgressBar>(R.id.dialog_notification_counter_progress)?.setBackgroundCircleColor(Color.TRANSPARENT)

        findViewById<TextView>(R.id.dialog_notification_title).text = notificationData.title
        // When offline, no image load is attempted, so the ImageView keeps whatever the layout
        // gave it.
        if (NetworkService.isNetworkAvailable(context)) {
            Glide.with(context)
                .load(notificationData.imgUrl)
                .into(findViewById<ImageView>(R.id.dialog_notification_img))
        }
        findViewById<Button>(R.id.dialog_notification_see).setOnClickListener { onSeeClicked(it) }
        findViewById<Button>(R.id.dialog_notification_pass).setOnClickListener { onCloseClicked(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelTimers()
    }

    override fun show() {
        super.show()

        // Cancels any running countdown first, so calling show() again does not leave two timers
        // both updating the label and dismissing.
        cancelTimers()

        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds to whole seconds: 59,600 ms gives 59.6 and shows 60, and 1,400 ms gives
                // 1.4 and shows 1.
                findViewById<TextView>(R.id.dialog_notification_counter)?.text =
                    round(millisUntilFinished / 1000f).toInt().toString()
            }
            // dismiss() also runs cancelTimers, so the animator stops with the timer.
            override fun onFinish() { dismiss() }
        }.start()

        // Spans the same 60 s as the timer, so the circle reaches 0 as the label counts down.
        valueAnimator = ValueAnimator.ofFloat(100f, 0f).apply {
            duration = 60000
            interpolator = LinearInterpolator()
            addUpdateListener(CounterAnimatorListener(this@NotificationFootDialog, CounterAnimatorListener.COUNTER_FOOT_TYPE_ID))
            start()
        }
    }

    private fun cancelTimers() {
        countDownTimer?.cancel()
        countDownTimer = null
        valueAnimator?.cancel()
        valueAnimator = null
    }

    /**
     * Every close path (timeout, either button, or an outside dismiss) goes through here, so the
     * timers never outlive the dialog.
     */
    override fun dismiss() {
        super.dismiss()
        cancelTimers()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Converts the deeplink string with toIntent, starts it from the dialog's context, then closes
     * the popup.
     */
    fun onSeeClicked(view: View) {
        context.startActivity(notificationData.deeplink.toIntent())
        dismiss()
    }
}
