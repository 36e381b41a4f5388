/*
 * Clears the holder's animator reference only when an animation is cancelled; start, end and
 * repeat events do nothing.
 */
package app.ui.animation

import android.animation.Animator

internal class CancelClearAnimatorListener(private val holder: ProfileViewHolder) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) = Unit

    override fun onAnimationEnd(animator: Animator) = Unit

    override fun onAnimationRepeat(animator: Animator) = Unit

    override fun onAnimationCancel(animator: Animator) {
        // A normally finished animation leaves this reference set.
        holder.animator = null
    }
}
