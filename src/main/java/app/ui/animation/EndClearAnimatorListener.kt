/*
 * Clears the holder's animator reference once an animation ends normally; cancellation, start and
 * repeat events are ignored here.
 */
package app.ui.animation

import android.animation.Animator

internal class EndClearAnimatorListener(private val holder: ProfileViewHolder) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        holder.animator = null
    }

}
