/*
 * Orders formats by ascending height; a null argument throws.
 */
package player.track

import com.google.android.exoplayer2.Format
import java.util.Comparator

class HeightComparator : Comparator<Format?> {
    override fun compare(a: Format?, b: Format?): Int {
        return a!!.height.compareTo(b!!.height)
    }
}
