/*
 * Feeds a looping list of menu buttons from a short list of items. The item count is
 * Int.MAX_VALUE, so every adapter position maps back onto the list. Only the single adapter
 * position stored as selectedItem is drawn enlarged, and a click reports the index within moments.
 */
package app.epg2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.player.ChannelMenuButton
import app.util.getCircular

class ButtonListAdapter(
        actualList: List<Int>,
        clickListener: (Int) -> Unit
) : RecyclerView.Adapter<ButtonViewHolder>() {

    /**
     * Holds string resource ids, since each entry is passed to Context.getText.
     */
    var moments = actualList
    private val onItemClick = clickListener
    var selectedItem = 0

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        val button = holder.itemView as ChannelMenuButton

        button.text = button.context.getText(moments.getCircular(position))

        // Only this exact adapter position is enlarged. Other wrapped copies of the same item
        // collapse.
        if (position == selectedItem) {

            with(button) {
                scaleX = 1.25f
                scaleY = 1.25f
                alpha = 1f
                pivotY = 35f
                translationX = 0f
            }
        } else {
            button.collapse()
        }

        button.setOnClickListener {
            // Wraps the endless position back to a list index; for example, position 4002 with 4
            // items gives 2.
            onItemClick(position % moments.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        val button = ChannelMenuButton(parent.context)

        return ButtonViewHolder(button)
    }

    fun setSelectedMoment(item: Int) {
        val actualPosition = moments.indexOf(item)

        // Puts the selection deep inside the endless range so that it can scroll both ways. With 4
        // items and the item at index 2, this gives 4002, and 4002 % 4 is 2.
        selectedItem = moments.size * 1000 + actualPosition

        notifyDataSetChanged()
    }

    // Endless list: adapter positions wrap around the items.
    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }
}
