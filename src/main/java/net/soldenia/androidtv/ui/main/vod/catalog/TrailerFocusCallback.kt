/*
 * Runs once focus on a catalog item settles: it forwards the item, then may start a trailer.
 */
package net.soldenia.androidtv.ui.main.vod.catalog

import androidx.core.view.isVisible
import app.parcel.UiVodItem
import app.ui.listeners.LockableView

class TrailerFocusCallback(val onItemFocused: (UiVodItem) -> Unit, val item: UiVodItem, val holder: VodCatalogTrailerViewHolder) :
    LockableView{
        override fun invoke() {
            onItemFocused(item)
            with(holder) {
                if (previewImage.isVisible) {
                    // Takes the first trailer id of the holder's currentItem, not of item. A null
                    // currentItem (focus already gone) starts nothing.
                    this.currentItem?.trailerIds?.firstOrNull()?.let {
                        this.scheduleTrailer(it)
                    }
                }
            }
        }
    }
