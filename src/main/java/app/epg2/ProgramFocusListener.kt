package app.epg2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import app.services.Debouncer
import net.soldenia.core.model.ProgramData

/**
 * Focus of one program: the focused program grows a little, and once focus stays on it its
 * preview is shown and more programs are requested near the end of the line.
 */
class ProgramFocusListener(
    private val holder: ProgramViewHolder,
    private val adapter: ProgramAdapter,
    private val program: ProgramData,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        holder.animatorSet?.cancel()
        val scale = if (hasFocus) 1.05f else 1f
        holder.animatorSet = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, scale),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, scale),
            )
            duration = 150L
            addListener(ProgramAnimatorListener(holder))
            start()
        }
        holder.shadowView.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
        Debouncer.debounce(hasFocus, ProgramPreviewer(hasFocus, adapter, holder, program))
    }
}
