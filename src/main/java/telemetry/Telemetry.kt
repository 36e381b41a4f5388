package telemetry

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sends an error to the crash reporter: the message as a log line, the throwable as a non-fatal.
 */
object Telemetry {
    fun report(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
        FirebaseCrashlytics.getInstance().apply {
            log(message)
            recordException(throwable)
        }
    }
}
