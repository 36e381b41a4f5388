/*
 * Holds the image and text views of one age row and turns a click on the whole row into a call
 * with the range the adapter bound last.
 */
package app.profile.age

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.AgeRange

class AgeViewHolder(
    itemView: View,
    ageClickListener: (AgeRange) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.ageImage)
    val text: TextView = itemView.findViewById(R.id.ageText)

    /**
     * Null until the row is first bound, so a click before then does nothing.
     */
    var range: AgeRange? = null

    init {
        itemView.setOnClickListener {
            range?.let {
                ageClickListener.invoke(it)
            }
        }
    }
}
