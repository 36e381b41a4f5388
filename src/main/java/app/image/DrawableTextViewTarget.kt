/*
 * A Glide view target that puts whatever drawable Glide delivers into one compound slot of a
 * TextView, start or end, as alignmentMode chooses.
 */
package app.image

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.TextView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows the loaded image beside the text of a TextView: after it with Gravity.END, before it
 * otherwise.
 */
class DrawableTextViewTarget(
    private val textView: TextView,
    private val alignmentMode: Int = Gravity.START
) : CustomViewTarget<TextView, Drawable>(textView) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = setDrawable(resource)

    override fun onLoadFailed(errorDrawable: Drawable?) = setDrawable(errorDrawable)

    override fun onResourceCleared(placeholder: Drawable?) = setDrawable(placeholder)

    /**
     * All three Glide callbacks end here, so placeholder, error and loaded drawables always share
     * the same slot.
     */
    private fun setDrawable(drawable: Drawable?) {
        // Only Gravity.END selects the end slot; START, LEFT or any other value puts the drawable
        // at the start.
        val atEnd = alignmentMode == Gravity.END
        // Relative slots follow layout direction, and the unused slot is set to null, so an
        // earlier drawable there is removed.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (atEnd) null else drawable, null, if (atEnd) drawable else null, null
        )
    }
}
