/*
 * Shows a fixed number of consecutive days, counted from the moment the adapter is built, and
 * passes the tapped day to the click listener as a Calendar. Each bind works out its day from the
 * position, so no list of dates is stored.
 */
package library2

import android.icu.util.Calendar
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.text.capitalizeWords
import app.ui.listeners.ViewItemListener
import net.soldenia.androidtv.storf.R

class ChannelDateAdapter(
        private val clickListener: ViewItemListener<Calendar>,
        private val dayCount: Int = 15,
) : RecyclerView.Adapter<RecordDateViewHolder>() {

    /**
     * Read once when the adapter is built, so every item's date is an offset from this moment and
     * keeps its time of day.
     */
    private val baseDate = Calendar.getInstance()

    override fun getItemCount(): Int = dayCount

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
    ): RecordDateViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.record_date_select_item, parent, false)
        return RecordDateViewHolder(clickListener, view)
    }

    override fun onBindViewHolder(
            holder: RecordDateViewHolder,
            position: Int,
    ) {
        // Cloned so that adding days never changes the shared baseDate that later binds depend on.
        val date = (baseDate.clone() as Calendar).apply {
            // Adds whole calendar days. For example, position 3 gives baseDate plus 3 days.
            add(Calendar.DAY_OF_MONTH, position)
        }

        val textView = holder.itemView.findViewById<TextView>(R.id.record_date_select_item_text)
        textView.text = when (position) {
            0 -> textView.resources.getString(R.string.today)
            1 -> textView.resources.getString(R.string.tomorrow)
            else -> holder.dateFormat.format(date.time).capitalizeWords()
        }
        textView.setOnClickListener {
            clickListener.onItemClick(textView, date)
        }
    }
}
