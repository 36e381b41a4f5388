/*
 * Sets item offsets for a RecyclerView in one of two modes: MODE_SPACING adds spacing pixels to
 * the right of every item but the last, and MODE_10 adds no offset but plays a slide-in animation
 * on an item laid out at a higher position than the one before it.
 */
package app.tabs

import android.graphics.Rect
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R

class NavigationItemDecoration @JvmOverloads constructor(
    private var spacing: Int = 12,
    private var mode: Int = MODE_SPACING
) : RecyclerView.ItemDecoration() {
    companion object {
        const val MODE_10 = 0
        const val MODE_SPACING = 1
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        when (mode) {
            MODE_10 -> {
                outRect.set(0, 0, 0, 0)
                (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                val position = parent.getChildAdapterPosition(view)

                // In this mode, spacing holds the last laid-out position
                if (position > spacing) {
                    val inAnimation = AnimationUtils.loadAnimation(view.context, R.anim.slide_in_right)
                    view.startAnimation(inAnimation)
                }

                // The position is stored after the check, so with the default spacing of 12,
                // laying out position 13 animates and records 13, and a later position 10 does not
                // animate.
                spacing = position
            }
            else -> {
                val position = parent.getChildAdapterPosition(view)
                val count = (parent.adapter?.itemCount ?: 0) - 1

                if (position != count) {
                    outRect.right = spacing
                }
            }
        }
    }
}
