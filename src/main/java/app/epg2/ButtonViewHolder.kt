/*
 * Is a plain holder wrapping each button from ButtonListAdapter, and it keeps no state.
 */
package app.epg2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {

}
