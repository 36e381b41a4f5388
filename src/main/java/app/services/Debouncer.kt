package app.services

import android.os.Handler
import android.os.Looper

/**
 * Runs a focus action only once focus has stayed put for a while: each call drops the action
 * still pending, and only a focus gain schedules its own.
 */
object Debouncer {
    private const val DEFAULT_DELAY = 300L

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    @JvmOverloads
    fun debounce(focused: Boolean, callback: () -> Unit, delay: Long = DEFAULT_DELAY) {
        cancel()
        if (focused) {
            pending = Runnable {
                pending = null
                callback()
            }.also { handler.postDelayed(it, delay) }
        }
    }

    fun cancel() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }
}
