/*
 * Scrolls a line view horizontally while a value animator runs, treating each animated value as a
 * percentage of the scroll amount, added to the starting offset.
 */
package live

import android.animation.ValueAnimator
import kotlin.math.roundToInt
import net.soldenia.androidtv.ui.main.home.live.LiveLineView

internal class ScrollAnimatorListener(
    private val lineView: LiveLineView,
    private val startScroll: LiveLineView.ScrollPosition,
    private val scrollAmount: LiveLineView.ScrollPosition
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * The animated value must be a Float; for example, 50 with amount 300 and start 100 scrolls to
     * 250, with vertical scroll kept at 0.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animated value is a percentage of the scroll amount
        val currentScrollX =
                (animation.animatedValue as Float / 100 * scrollAmount.value + startScroll.value).roundToInt()
        lineView.scrollTo(currentScrollX, 0)
    }
}
