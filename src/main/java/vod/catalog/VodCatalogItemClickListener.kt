/*
 * Deferred action that, when invoked, reports its item to the adapter's onCatalogItemFocus
 * callback.
 */
package vod.catalog

import app.parcel.UiVodItem
import app.ui.listeners.LockableView

class VodCatalogItemClickListener(
    val adapter: VodCatalogAdapter,
    val item: UiVodItem
) : LockableView {
    override fun invoke() {
        adapter.onCatalogItemFocus(item)
    }
}
