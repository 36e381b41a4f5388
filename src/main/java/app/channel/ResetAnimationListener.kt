/*
 * Sets the holder's animatorSet to null once its animation ends or is cancelled, so both outcomes
 * leave no stored animator.
 */
package app.channel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import net.soldenia.androidtv.ui.main.channel.ChannelViewHolder

internal class ResetAnimationListener(private val holder: ChannelViewHolder) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = onReset()
    override fun onAnimationCancel(animation: Animator) = onReset()

    private fun onReset() {
        holder.animatorSet = null
    }
}
