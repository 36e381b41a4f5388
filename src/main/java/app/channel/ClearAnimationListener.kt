/*
 * Clears the holder's animatorSet when its animation ends or is cancelled, so a finished or
 * interrupted animation is no longer kept there.
 */
package app.channel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import net.soldenia.androidtv.ui.main.channel.ChannelViewHolder

internal class ClearAnimationListener(private val holder: ChannelViewHolder) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = onReset()
    override fun onAnimationCancel(animation: Animator) = onReset()

    private fun onReset() {
        holder.animatorSet = null
    }
}
