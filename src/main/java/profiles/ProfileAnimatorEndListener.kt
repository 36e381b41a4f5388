/*
 * Sets the holder's animator to null when its animation ends, so the field only refers to a
 * running animation.
 */
package profiles

import android.animation.Animator

class ProfileAnimatorEndListener(private val holder: ProfileViewHolder): Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        holder.animator = null
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
