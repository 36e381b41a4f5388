/*
 * A borderless, focusable text button styled in code with a bold font, big-title size, centered
 * text and no forced caps. It animates its alpha between 0.4 and 1 as it gains or loses focus.
 */
package net.soldenia.androidtv.ui.views

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import net.soldenia.androidtv.storf.R

class TextButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    val focusedAlpha = 1f
    val unfocusedAlpha = .4f

    init {
        setBackground(null)
        setAllCaps(false)
        setFocusable(true)
        setTypeface(ResourcesCompat.getFont(context, R.font.open_sans_bold))
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.font_big_title).toFloat())
        setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
        // In the layout editor it shows at full opacity; otherwise it starts dim unless it is
        // already focused.
        setAlpha(if (isInEditMode() || isFocused()) focusedAlpha else unfocusedAlpha)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            // Each animation starts from the fixed opposite value, not the current alpha.
            // setAutoCancel(true) ends a still-running alpha animator on this view when the new
            // one starts, so the two directions never run together.
            ObjectAnimator.ofFloat(this, ALPHA, unfocusedAlpha, focusedAlpha).apply {
                setAutoCancel(true)
                setDuration(200)
            }.start()
        } else {
            ObjectAnimator.ofFloat(this, ALPHA, focusedAlpha, unfocusedAlpha).apply {
                setAutoCancel(true)
                setDuration(200)
            }.start()
        }
    }
}
