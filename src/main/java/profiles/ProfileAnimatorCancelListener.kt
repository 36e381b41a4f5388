/*
 * Sets the holder's animator to null when its animation is cancelled, so the field only refers to
 * a running animation.
 */
package profiles

import android.animation.Animator

class ProfileAnimatorCancelListener(private val holder: ProfileViewHolder) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
        holder.animator = null
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
