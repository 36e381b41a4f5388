package util.bitstream

import android.content.Context
import android.content.ContextWrapper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.text.DurationFormat
import java.util.Date
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl

fun log(tag: String, message: String, throwable: Throwable? = null) = Logger.log(tag, message, throwable)

fun logError(tag: String, message: String, throwable: Throwable? = null) = Logger.error(tag, message, throwable)

fun logWarning(tag: String, message: String, throwable: Throwable? = null) = Logger.warn(tag, message, throwable)

fun logMessage(tag: String, message: String) = Logger.log(tag, message)

fun logVerbose(tag: String, message: String) {
    Log.v(tag, message)
}

fun Context.showToast(@StringRes resId: Int, long: Boolean = true) {
    Toast.makeText(this, resId, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

fun Context.showToast(message: String, long: Boolean = true) {
    Toast.makeText(this, message, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

/** Does nothing once the fragment is detached */
fun Fragment.showToast(@StringRes resId: Int, long: Boolean = true) {
    context?.showToast(resId, long)
}

fun Fragment.showError(@StringRes resId: Int) = showToast(resId)

fun Context.isAccessibilityEnabled(): Boolean =
    (getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isEnabled

/** False when the animator duration scale is turned off in the developer or accessibility settings */
fun Context.isAnimationEnabled(): Boolean =
    Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f

/** The lifecycle of the first LifecycleOwner (activity) this context is or wraps */
fun Context.findLifecycle(): Lifecycle? {
    var current: Context? = this
    while (current != null) {
        if (current is LifecycleOwner) return current.lifecycle
        current = (current as? ContextWrapper)?.baseContext
    }
    return null
}

/** A null or empty text hides the view */
fun TextView.setTextOrHide(text: CharSequence?) {
    this.text = text
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/** Shows the CSA age rating icon (10, 12, 16 or 18); any other rating hides the view */
fun ImageView.setParentalRating(rating: Int?) {
    val icon = when (rating) {
        10 -> R.drawable.csa_10
        12 -> R.drawable.csa_12
        16 -> R.drawable.csa_16
        18 -> R.drawable.csa_18
        else -> null
    }
    if (icon != null) setImageResource(icon)
    visibility = if (icon != null) View.VISIBLE else View.GONE
}

/** Loads the image, center-cropped with rounded corners when a radius in pixels is given */
fun ImageView.loadImage(src: FormattedImgUrl, roundingRadius: Int = 0) {
    val request = Glide.with(this).loadFormattedImgUrl(src)
    if (roundingRadius > 0) {
        request.transform(CenterCrop(), RoundedCorners(roundingRadius)).into(this)
    } else {
        request.into(this)
    }
}

/** Glide only loads into a context whose activity is neither finishing nor destroyed */
fun Context.canLoadImages(): Boolean = Logger.isValidContext(this)

fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)

/** A hidden view is gone, or only invisible when it keeps its place in the layout */
fun View.setVisible(visible: Boolean, keepLayout: Boolean = false) {
    visibility = if (visible) View.VISIBLE else if (keepLayout) View.INVISIBLE else View.GONE
}

/** Clock time of a timestamp in seconds, like 20:45 */
fun Long.formatTime(): String = Logger.formatTime(this)

/** Date of a timestamp in seconds */
fun Long.toDate(): Date = Date(this * 1000)

fun formatDuration(seconds: Number, format: DurationFormat): String = format.format(seconds.toLong())

/** Remaining seconds as a countdown, like 00:05 */
fun formatDuration(seconds: Long, context: Context): String = DurationFormat.TIMING.format(seconds)

/** Both values, or null when either is missing */
fun <A : Any, B : Any> bothNotNull(first: A?, second: B?): Pair<A, B>? =
    if (first != null && second != null) Pair(first, second) else null

/** All three values, or null when any is missing */
fun <A : Any, B : Any, C : Any> allNotNull(first: A?, second: B?, third: C?): Triple<A, B, C>? =
    if (first != null && second != null && third != null) Triple(first, second, third) else null
