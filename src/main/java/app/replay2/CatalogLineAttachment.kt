/*
 * When invoked, passes the item holder's adapter position to the lock callback through
 * withPosition. Nothing is passed while the hosting Activity is finishing.
 */
package app.replay2

import android.app.Activity
import app.ui.listeners.LockableView
import app.util.withPosition

class CatalogLineAttachment(
    private val holder: ReplayCatalogItemViewHolder,
    private val onLockCallback: (Int) -> Unit,
) : LockableView {
    override fun invoke() {
        if (!(holder.itemView.context as Activity).isFinishing) {
            holder.withPosition { onLockCallback(holder.adapterPosition) }
        }
    }
}
