package utils

import android.content.ContentResolver
import android.content.Context
import util.bitstream.Logger

/** A large touch screen device that is not a TV */
fun Context.isTablet(): Boolean =
    resources.configuration.smallestScreenWidthDp >= 600 && !Logger.isTelevision(this)

/** Runs the content resolver calls, handing any failure (e.g. a missing provider) to [onError] */
fun safeContentResolver(context: Context, block: ContentResolver.() -> Unit, onError: (Exception) -> Unit) {
    try {
        context.contentResolver.block()
    } catch (e: Exception) {
        onError(e)
    }
}
