/*
 * Caches the background image and title views of a hero row, which the adapter fills from the row
 * title and the first item's preview.
 */
package vod.catalog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R

class VodCatalogPlaylistViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val background: ImageView = view.findViewById(R.id.vod_catalog_playlist_background)
    val title: TextView = view.findViewById(R.id.vod_catalog_playlist_title)
}
