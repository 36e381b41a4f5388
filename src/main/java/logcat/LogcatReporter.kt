package logcat

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.TimeUnit

/**
 * Uncaught exception handler that hands the last [maxLines] lines of logcat to Crashlytics, waiting
 * at most [timeoutMillis] for logcat, then passes the exception on to [previousHandler].
 */
class LogcatReporter(
    private val maxLines: Int,
    private val timeoutMillis: Long,
    private val previousHandler: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            val process = Runtime.getRuntime().exec(arrayOf("logcat", "-d", "-t", maxLines.toString()))
            val reader = Thread {
                process.inputStream.bufferedReader().useLines { lines ->
                    lines.forEach { FirebaseCrashlytics.getInstance().log(it) }
                }
            }
            reader.start()
            if (!process.waitFor(timeoutMillis, TimeUnit.MILLISECONDS)) process.destroy()
            reader.join(timeoutMillis)
        } catch (e: Throwable) {
            Log.e("LogcatReporter", "Could not read logcat", e)
        }
        previousHandler?.uncaughtException(thread, throwable)
    }
}
