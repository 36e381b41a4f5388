package message

import android.content.Context
import androidx.annotation.StringRes

/** A message for the user: a plain text, or a string resource with its format arguments. */
data class UiMessage(
    val text: String?,
    @StringRes val textRes: Int?,
    val formatArgs: List<Any>,
) {
    fun toText(context: Context): String? =
        text ?: textRes?.let { context.getString(it, *formatArgs.toTypedArray()) }
}
