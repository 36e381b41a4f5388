/*
 * Collects up to four remote-control digits into a channel number and shows them in a transparent,
 * undimmed dialog at the top-left. Each digit key appends to channelNumber and refreshes the
 * label. It also shows the dialog if it is not showing yet and restarts a one-second delay on
 * dismissHandler that posts a SeekRunnable. When the window detaches, any pending delay is
 * cleared.
 */
package app.player

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.Window
import com.google.firebase.analytics.FirebaseAnalytics
import android.view.WindowManager
import android.widget.TextView
import net.soldenia.androidtv.storf.R
import tasks.SeekRunnable

class ChannelNumberDialog(
    activity: Activity,
    val onNumberSelected: (Int) -> Unit,
) : Dialog(activity) {
    companion object {
        const val initialValue = 0
    }

    /**
     * Stays null until onCreate inflates the layout, so digits typed before the first show only
     * update channelNumber.
     */
    var channelText: TextView? = null
    val dismissHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the digits as text, so leading zeros are kept; it never grows beyond four characters.
     */
    var channelNumber = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_channel)
        window?.also {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.setDimAmount(0.0f)
            it.attributes.gravity = Gravity.TOP + Gravity.START
            it.attributes.flags = it.attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        }
        // handleNumberKey appends a digit before calling show(), which triggers onCreate. The
        // label is therefore seeded with the digits already typed.
        channelText = findViewById<TextView>(R.id.dialogChannelText).also { it.text = channelNumber }
    }

    /**
     * Digit keys, and any key pressed while a number is being typed, are consumed here. Other keys
     * fall through to normal Dialog handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (handleNumberKey(keyCode)) return true
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Returns true for every digit key, even a dropped fifth digit. For other keys it returns true
     * only while channelNumber is non-empty, so they don't reach the player mid-entry. Example:
     * pressing 1 then 2 gives "12"; a fifth digit after "1234" is ignored but still consumed.
     */
    fun handleNumberKey(keyCode: Int): Boolean {
        when (keyCode) {
            in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> {
                if (channelNumber.length < 4) {
                    channelNumber += when (keyCode) {
                        KeyEvent.KEYCODE_1 -> "1"
                        KeyEvent.KEYCODE_2 -> "2"
                        KeyEvent.KEYCODE_3 -> "3"
                        KeyEvent.KEYCODE_4 -> "4"
                        KeyEvent.KEYCODE_5 -> "5"
                        KeyEvent.KEYCODE_6 -> "6"
                        KeyEvent.KEYCODE_7 -> "7"
                        KeyEvent.KEYCODE_8 -> "8"
                        KeyEvent.KEYCODE_9 -> "9"
                        else -> "0"
                    }
                    channelText?.text = channelNumber
                    dismissHandler.removeCallbacksAndMessages(null)
                    // Each digit cancels the previous delay, so the SeekRunnable runs only once
                    // the user has stopped typing for one second.
                    dismissHandler.postDelayed(SeekRunnable(this, 10), 1_000)
                    if (isShowing.not()) show()
                }
                // Runs for every digit key, including digits ignored because four are already
                // typed.
                FirebaseAnalytics.getInstance(context).setUserProperty("oqee_use_numeric_keys", "true")
                return true
            }
            else -> {
                return channelNumber.isNotEmpty()
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Removes the delayed runnable so it cannot fire after the dialog has left the window.
        dismissHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }
}
