/*
 * Drops the holder's reference to its animatorSet when the animation ends or is cancelled.
 */
package app.epg2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ProgramAnimatorListener (private val holder: ProgramViewHolder) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        holder.animatorSet = null
    }

    override fun onAnimationCancel(animation: Animator) {
        holder.animatorSet = null
    }
}
