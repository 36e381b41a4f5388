/*
 * Holds the click listener for one date row and a French formatter that writes the full weekday,
 * then day/month, for example "lundi 05/02".
 */
package library2

import android.annotation.SuppressLint
import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.ViewItemListener
import java.util.Locale

class RecordDateViewHolder(private val onItemClickListener: ViewItemListener<Calendar>, view: View) : RecyclerView.ViewHolder(view) {
    @SuppressLint("SimpleDateFormat")
    val dateFormat = SimpleDateFormat("EEEE dd/MM", Locale.FRANCE)
}
