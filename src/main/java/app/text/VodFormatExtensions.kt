/*
 * Picks the preferred VodFormat from a list and maps each format to its string resource label.
 */
package app.text

import androidx.annotation.StringRes
import app.util.Comparators
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.VodFormat

fun List<VodFormat>.bestFormat(): VodFormat {
    // The comparator's first element is taken, so an empty list throws NoSuchElementException.
    return sortedWith(Comparators.preferredVodFormat).first()
}

@StringRes
fun VodFormat.getFormatLabel(): Int {
    return when (this) {
        VodFormat.UHD_HDR -> R.string.format_uhd_hdr
        VodFormat.UHD_SDR -> R.string.format_uhd_sdr
        VodFormat.HD -> R.string.format_hd
        VodFormat.SD -> R.string.format_sd
    }
}
