/*
 * Is a one-shot layout listener. On the first layout change it unregisters itself and reassigns
 * the grid's selected position, so the grid realigns to that position.
 */
package app.epg2

import android.view.View
import androidx.leanback.widget.HorizontalGridView

class SelectedPositionRestorer(private val view: HorizontalGridView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        view.selectedPosition = view.selectedPosition
    }
}
