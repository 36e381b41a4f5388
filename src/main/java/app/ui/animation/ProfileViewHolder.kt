/*
 * Holds one profile row's binding and the animator its avatar may run; the two clear-listeners set
 * that field back to null when an animation ends or is cancelled.
 */
package app.ui.animation

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.databinding.ProfileItemBinding

@SuppressLint("UseCompatLoadingForDrawables")
class ProfileViewHolder(
    @JvmField val binding: ProfileItemBinding, onClick: (position: Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    @JvmField var animator: ObjectAnimator? = null

    init {
        with(binding.avatar) {
            // adapterPosition is read at click time, so it gives the row's current place in the
            // list.
            setOnClickListener { onClick(adapterPosition) }
            onFocusChangeListener = FocusScaleListener(this@ProfileViewHolder)
        }
    }
}
