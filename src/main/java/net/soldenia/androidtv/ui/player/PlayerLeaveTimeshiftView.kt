/*
 * Confirmation overlay for leaving timeshift. show makes it visible and binds the validate button
 * to the caller's action; Cancel and Back hide it.
 */
package net.soldenia.androidtv.ui.player

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.PlayerLeaveTimeshiftViewBinding

class PlayerLeaveTimeshiftView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {
    private val binding by viewBinding(PlayerLeaveTimeshiftViewBinding::class.java, attachToRoot = true)

    init {
        binding.cancel.setOnClickListener {
            visibility = GONE
        }
    }

    /**
     * Each time the view becomes visible, including through show, focus moves to validate.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        if (visibility == VISIBLE) {
            binding.validate.requestFocus()
        }
    }

    /**
     * The validate listener is replaced on every show, so only the latest onConfirm runs. A
     * confirm click does not hide the view itself.
     */
    fun show(onConfirm: () -> Unit) {
        this.visibility = VISIBLE
        binding.validate.setOnClickListener {
            onConfirm.invoke()
        }
    }

    /**
     * Back is consumed once it reaches this view, so it hides only the overlay.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            visibility = GONE
            true
        } else super.onKeyDown(keyCode, event)
    }
}
