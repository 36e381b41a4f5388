/*
 * Reports, when invoked, whether any direct child of the wrapped line view currently holds focus.
 */
package live

import androidx.core.view.children
import net.soldenia.androidtv.ui.main.home.live.LiveLineView

internal class FocusCheck(private val view: LiveLineView) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.children.any { it.hasFocus() }
    }
}
