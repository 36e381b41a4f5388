package app.replay2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Reports the holder's position when it gains focus and -1 when it loses it. */
class FocusChangeListener(
    private val onFocus: (Int) -> Unit,
    private val receiver: RecyclerView.ViewHolder,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        onFocus(if (hasFocus) receiver.bindingAdapterPosition else -1)
    }
}
