/*
 * One cell of the mosaic grid: it holds a MosaicItem, shows its name and image, and scales the
 * image up on focus gain and back down on focus loss. focusState keeps the same animation from
 * starting twice, and each new animation cancels the one in flight, so a quick focus change starts
 * from the current scale. pageWasUpdated, set by the grid just before a page change, makes the
 * next shrink instant and is then reset.
 */
package net.soldenia.androidtv.ui.views

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.player2.MosaicItem
import net.soldenia.androidtv.databinding.MosaicItemBinding
import app.player.MosaicItemFadeInListener
import app.player.MosaicItemFadeOutListener
import util.bitstream.loadImage

class MosaicItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private var binding = MosaicItemBinding.inflate(LayoutInflater.from(context), this)

    val channelImage: ImageButton = binding.channelImg
    val channelName: TextView = binding.channelName

    /**
     * Null marks an empty cell; hasData and the grid's focus rules depend on it, setData fills it
     * and the grid clears it.
     */
    var currentItem: MosaicItem? = null
    var animator: ObjectAnimator? = null
    /**
     * A one-shot flag consumed by the next focus loss.
     */
    var pageWasUpdated: Boolean = false
        set(value) {
            // Don't set pageWasUpdated if this view doesn't have focus
            field = if (hasFocus()) value else false
        }
    private var focusState = FOCUS_STATE_OUT
    private val interpolator = DecelerateInterpolator()

    init {
        // Focusable so FocusFinder can reach every cell; the grid decides separately whether an
        // empty cell may take focus.
        isFocusable = true
    }

    fun hasData() = currentItem != null

    fun setData(item: MosaicItem) {
        this.currentItem = item
        channelName.text = item.name
        channelImage.loadImage(item.imgUrl)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            // Repeated gain events while already zoomed are ignored.
            if (focusState != FOCUS_STATE_IN) {
                animator?.cancel()
                focusState = FOCUS_STATE_IN

                // Only end values are given, so the scale runs from its current value to 1.19,
                // which lets a cancelled shrink reverse without a jump.
                animator = ObjectAnimator.ofPropertyValuesHolder(
                    channelImage,
                    PropertyValuesHolder.ofFloat(SCALE_X, FOCUS_ZOOM_VALUE),
                    PropertyValuesHolder.ofFloat(SCALE_Y, FOCUS_ZOOM_VALUE)
                ).apply {
                    duration = FOCUS_ANIM_DURATION_MS
                    this@MosaicItemView.interpolator?.also { interpolator -> setInterpolator(interpolator) }
                    addListener(MosaicItemFadeInListener(this@MosaicItemView))
                    start()
                }
            }
        } else {
            if (focusState != FOCUS_STATE_OUT) {
                animator?.cancel()
                focusState = FOCUS_STATE_OUT

                animator = ObjectAnimator.ofPropertyValuesHolder(
                    channelImage,
                    PropertyValuesHolder.ofFloat(SCALE_X, FOCUS_DEFAULT_VALUE),
                    PropertyValuesHolder.ofFloat(SCALE_Y, FOCUS_DEFAULT_VALUE)
                ).apply {
                    // A duration of 0 snaps the image straight back to 1f when focus left because
                    // the page changed.
                    duration = if (pageWasUpdated) {
                        0 // No animation
                    } else {
                        FOCUS_ANIM_DURATION_MS
                    }
                    // Reset at once so later ordinary focus losses animate again.
                    pageWasUpdated = false
                    this@MosaicItemView.interpolator?.also { interpolator -> setInterpolator(interpolator) }
                    addListener(MosaicItemFadeOutListener(this@MosaicItemView))
                    start()
                }
            }
        }
    }

    companion object {
        /** Event will be ignored when the animation is in this state */
        private const val FOCUS_STATE_OUT = 1

        /** Event will be ignored when the animation is in this state */
        private const val FOCUS_STATE_IN = 2

        /**
         * Scale targets for the image: 1 at rest, 1.19 when focused, reached in 250 ms.
         */
        const val FOCUS_DEFAULT_VALUE = 1f
        const val FOCUS_ZOOM_VALUE = 1.19f
        const val FOCUS_ANIM_DURATION_MS = 250L
    }
}
