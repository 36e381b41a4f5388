package app.ext

import android.widget.TextView
import androidx.core.text.HtmlCompat

/** Shows the HTML markup as styled text; null shows nothing */
fun TextView.setHtmlText(html: String?) {
    text = html?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
}
