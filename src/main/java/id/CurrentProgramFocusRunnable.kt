/*
 * Passes an IndexForwarder to withAdapterPosition on the holder; the forwarder turns the value it
 * receives into an Int for the listener.
 */
package id

import app.util.withAdapterPosition
import app.ui.listeners.LockableView

class CurrentProgramFocusRunnable(
    private val holder: NextProgramViewHolder,
    private val listener: (Int) -> Unit
) : LockableView {
    override fun invoke() {
        holder.withAdapterPosition(IndexForwarder(listener))
    }
    private class IndexForwarder(private val listener: (Int) -> Unit) : Function1<Any, Unit> {
        override fun invoke(it: Any) {
            // Any argument that is not a Number makes this cast throw ClassCastException.
            listener((it as Number).toInt())
        }
    }
}
