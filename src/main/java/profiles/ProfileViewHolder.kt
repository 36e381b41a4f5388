/*
 * Holds one profile item's bindings and its running avatar animation. On construction it wires the
 * avatar's click handling and the kind 0 FocusChangeListener. That listener, together with the end
 * and cancel listeners, is the only code that writes animator.
 */
package profiles

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import androidx.recyclerview.widget.RecyclerView
import app.ui.action.ActionClickListener
import net.soldenia.androidtv.databinding.ProfileItemBinding

@SuppressLint("UseCompatLoadingForDrawables")
class ProfileViewHolder(
    val binding: ProfileItemBinding,
    val onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        with(binding.avatar) {
            setOnClickListener(ActionClickListener(this@ProfileViewHolder, 5))
            onFocusChangeListener = FocusChangeListener(this@ProfileViewHolder, 0)
        }
    }

    /**
     * This field is null unless a focus animation is running.
     */
    var animator: ObjectAnimator? = null
}
