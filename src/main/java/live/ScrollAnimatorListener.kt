package live

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import net.soldenia.androidtv.ui.main.home.live.LiveLineView

internal class ScrollAnimatorListener(
    private val lineView: LiveLineView,
    private val startScroll: Ref.FloatRef,
    private val scrollAmount: Ref.FloatRef
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Refs are read on every frame. For example, value 50 with start 100 and amount 300 gives 50 /
     * 100 * 300 + 100 = scrollX 250.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animated value is a percentage of the scroll amount
        val currentScrollX =
                (animation.animatedValue as Float / 100 * scrollAmount.element + startScroll.element).roundToInt()
        lineView.scrollTo(currentScrollX, 0)
    }
}
