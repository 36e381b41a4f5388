/*
 * Clears the owning TermFragment's animator field when an animation ends or is cancelled, so the
 * fragment stops holding that AnimatorSet.
 */
package app.terms

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimatorEndListener(private val fragment: TermFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        fragment.animator = null
    }

    override fun onAnimationCancel(animation: Animator) {
        fragment.animator = null
    }
}
