package tasks

import app.player.ChannelNumberDialog

/**
 * Runs, when posted, the action [action] on [target].
 */
class SeekRunnable(private val target: Any, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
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
