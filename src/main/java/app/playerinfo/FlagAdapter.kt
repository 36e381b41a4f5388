/*
 * Shows flags as text rows in a RecyclerView, where each item is either a literal string or a
 * string resource ID that is resolved when the row is bound. Assigning items replaces the whole
 * list and triggers a full rebind. Each row inflates flag_item and gets its text only when that
 * root view is a TextView.
 */
package app.playerinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R

class FlagAdapter : RecyclerView.Adapter<FlagAdapter.FlagViewHolder>() {
    class FlagViewHolder(view: View) : RecyclerView.ViewHolder(view)

    // Contents is a String or Int (resID)
    var items: List<*> = emptyList<Any>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: FlagViewHolder, position: Int) {
        val item = items[position]
        // Need context for the string res call
        val context = holder.itemView.context
        // An item that is neither Int nor String yields null, so the row's text is left unchanged.
        val text = when (item) {
            is Int -> context.getString(item)
            is String -> item
            else -> null
        }
        if (text != null) {
            (holder.itemView as? TextView)?.text = text
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlagViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.flag_item, parent, false)
        return FlagViewHolder(view)
    }
}
