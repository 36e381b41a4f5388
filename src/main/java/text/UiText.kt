package text

import android.content.Context
import androidx.annotation.StringRes

/**
 * Text given either as a plain string or as a string resource, resolved against a context.
 */
class UiText(private val text: String? = null, @StringRes private val titleRes: Int? = null) {
    fun resolve(context: Context): String? = text ?: titleRes?.let { context.getString(it) }
}
