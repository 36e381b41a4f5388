package util.bitstream

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.util.Log
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import app.text.DurationFormat
import net.soldenia.core.model.FormattedImgUrl
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Logging, formatting and small context helpers shared by the screens and services.
 */
object Logger {

    /** MPEG-2 CRC32 table (polynomial 0x04C11DB7, most significant bit first) */
    @JvmField
    val crcTable: IntArray = IntArray(256) { i ->
        var crc = i shl 24
        repeat(8) {
            crc = if (crc and Int.MIN_VALUE != 0) (crc shl 1) xor 0x04C11DB7 else crc shl 1
        }
        crc
    }

    @JvmStatic
    @JvmOverloads
    fun log(tag: String, message: String, throwable: Throwable? = null) {
        Log.d(tag, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String, message: String, throwable: Throwable? = null) {
        Log.w(tag, message, throwable)
    }

    fun onSuspendedAccount() {
        Log.w("Logger", "account is suspended")
    }

    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    /** Clock time of a timestamp in seconds, like 20:45 */
    fun formatTime(seconds: Long): String =
        SimpleDateFormat("HH:mm", Locale.FRANCE).format(Date(seconds * 1000))

    /** Day and clock time of a timestamp in seconds, like "lundi 03/06 20:45" */
    fun formatDate(seconds: Long): String =
        SimpleDateFormat("EEEE dd/MM HH:mm", Locale.FRANCE).format(Date(seconds * 1000))

    fun toDate(seconds: Long): Date = seconds.toDate()

    @JvmStatic
    fun formatDuration(seconds: Number, format: DurationFormat): String =
        util.bitstream.formatDuration(seconds, format)

    /** Remaining seconds as a countdown, like 00:05 */
    @JvmStatic
    fun formatSeconds(seconds: Long, context: Context): String = formatDuration(seconds, context)

    fun showToast(context: Context, @StringRes resId: Int, long: Boolean = true) = context.showToast(resId, long)

    fun toast(context: Context, message: String) = context.showToast(message)

    fun toast(context: Context, @StringRes resId: Int) = context.showToast(resId)

    fun showParentalRating(view: ImageView, rating: Int?) = view.setParentalRating(rating)

    fun loadImage(target: ImageView, src: FormattedImgUrl) = target.loadImage(src)

    fun lifecycleOf(context: Context): Lifecycle? = context.findLifecycle()

    fun isTelevision(context: Context): Boolean =
        (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType ==
            Configuration.UI_MODE_TYPE_TELEVISION

    /** Any accessibility service is on */
    fun isEnabled(context: Context): Boolean =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isEnabled

    /** A screen reader is on: accessibility with touch exploration */
    fun isTalkBackEnabled(context: Context): Boolean =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).let {
            it.isEnabled && it.isTouchExplorationEnabled
        }

    /** With a screen reader, the partner page opens on its catalog */
    fun isCatalogFirst(context: Context): Boolean = isTalkBackEnabled(context)

    /** False for an activity (or a context wrapping one) that is finishing or destroyed */
    fun isValidContext(context: Context): Boolean {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return !current.isFinishing && !current.isDestroyed
            current = current.baseContext
        }
        return true
    }
}
