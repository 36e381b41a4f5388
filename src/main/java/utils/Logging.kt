package utils

import android.util.Log

/**
 * Logs the message at [level] (ERR, WARN, INFO, anything else as debug) and hands the formatted
 * line to [sink], when one is given.
 */
fun logEvent(tag: String, level: String, message: String, throwable: Throwable?, sink: ((String) -> Unit)? = null) {
    when (level) {
        "ERR" -> Log.e(tag, message, throwable)
        "WARN" -> Log.w(tag, message, throwable)
        "INFO" -> Log.i(tag, message, throwable)
        else -> Log.d(tag, message, throwable)
    }
    sink?.invoke("$level $tag: $message" + (throwable?.let { " ($it)" } ?: ""))
}
