package helpers

import android.view.View
import android.widget.TextView

/** Shows or hides the view, fading it when [animate] is set */
fun View.toggleVisibility(visible: Boolean, animate: Boolean) {
    animate().cancel()
    if (!animate) {
        alpha = 1f
        visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return
    }
    if (visible) {
        if (visibility != View.VISIBLE) alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setListener(null)
    } else {
        animate().alpha(0f).withEndAction {
            visibility = View.INVISIBLE
            alpha = 1f
        }
    }
}

/** The EPG subtitle shows only while its item is fully displayed; it keeps its space otherwise */
fun TextView.updateEpgSubtitleDisplayState(isActuallyVisible: Boolean) {
    visibility = if (isActuallyVisible) View.VISIBLE else View.INVISIBLE
}

/** A preview's video surface is drawn over the item's image, below the window's other views. */
fun View.prepareVideoView() {
    (this as? android.view.SurfaceView)?.setZOrderMediaOverlay(true)
}
