/*
 * Holds a banner row's image button and reports clicks together with the bound item. The adapter
 * sets the item on each bind, and clicks made before any bind do nothing.
 */
package vod.catalog

import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.parcel.UiVodItem

class VodCatalogBannerViewHolder(
    imageButton: ImageButton,
    val onCatalogItemClick: (UiVodItem) -> Unit
) : RecyclerView.ViewHolder(imageButton) {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    var item: UiVodItem? = null

    init {
        imageButton.setOnClickListener {
            item?.also { onCatalogItemClick(item!!) }
        }
    }
}
