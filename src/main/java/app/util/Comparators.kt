/*
 * Holds shared comparators; sorting with preferredVodFormat leaves the largest quality at index 0.
 */
package app.util

import net.soldenia.core.repository.model.VodFormat

object Comparators {
    /** Best quality first */
    val preferredVodFormat: Comparator<VodFormat> = compareByDescending { it.quality }
}
