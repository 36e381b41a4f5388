/*
 * Caches the title and horizontal grid views of a catalog line. The adapter installs the grid's
 * adapter and binds both views.
 */
package vod.catalog

import android.view.View
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R

class VodCatalogLineViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.vod_catalog_title)
    val grid: HorizontalGridView = view.findViewById(R.id.vod_catalog_grid_view)
}
