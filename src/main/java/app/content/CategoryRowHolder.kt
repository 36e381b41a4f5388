/*
 * Holds a category row's title view and horizontal grid, looked up once per view; either is null
 * if the layout lacks that id.
 */
package app.content

import android.view.View
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R

class CategoryRowHolder(view: View) : RecyclerView.ViewHolder(view) {
    var titleView: TextView? = view.findViewById(R.id.categoryTitle)
    var gridView: HorizontalGridView? = view.findViewById(R.id.categoryGridView)
}
