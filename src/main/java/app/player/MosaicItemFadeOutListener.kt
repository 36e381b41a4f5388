/*
 * Drops the item view's animator reference when a fade-out ends or is cancelled, so the view stops
 * holding a finished animation.
 */
package app.player

import android.animation.Animator
import net.soldenia.androidtv.ui.views.MosaicItemView

class MosaicItemFadeOutListener(val itemView: MosaicItemView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        itemView.animator = null
    }

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {
        itemView.animator = null
    }
}
