package tasks

import android.view.View
import androidx.fragment.app.Fragment
import app.player.ChannelNumberDialog
import net.soldenia.androidtv.storf.R

/**
 * Runs, when posted, the action [action] on [target].
 */
class SeekRunnable(private val target: Any, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            // The name field's "done" key moves focus to the profile name's validate button
            5 -> (target as Fragment).view?.findViewById<View>(R.id.buttonValidateName)?.requestFocus()
            // One second after the last digit: the typed channel is submitted and the dialog closes
            10 -> with(target as ChannelNumberDialog) {
                val number = channelNumber
                channelNumber = ""
                dismiss()
                number.toIntOrNull()?.let(onNumberSelected)
            }
        }
    }
}
