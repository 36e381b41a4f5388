package live

import net.soldenia.androidtv.ui.main.home.live.LiveItemView

/**
 * Reads view.getData() when invoked, so it passes the current data; does nothing without a callback.
 */
internal class LiveItemEndProgramAction(private val view: LiveItemView) : () -> Unit {
    /**
     * Passes the view's current data to its end-of-program callback, if one is set.
     */
    override fun invoke() {
        view.onEndProgramCallback?.invoke(view.getData(), view.focusChangeCallback)
    }
}
