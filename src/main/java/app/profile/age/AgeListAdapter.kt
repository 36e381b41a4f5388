/*
 * Binds each AgeRange to a row showing its display text and, when present, its picture, and makes
 * one row request focus as it binds. Clicks are handled by AgeViewHolder with the listener passed
 * through here.
 */
package app.profile.age

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.model.AgeRange
import playback.VideoHeight

class AgeListAdapter(
    private val items: List<AgeRange>,
    private val selectedKey: String?,
    private val ageClickListener: (AgeRange) -> Unit
) :
    RecyclerView.Adapter<AgeViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AgeViewHolder, position: Int) {
        val item = items[position]
        // Stored on the holder because holders are reused, so a click reports the range bound
        // last.
        holder.range = item

        holder.text.text = item.display

        // Focus the previously selected age, or the middle item when none was selected
        selectedKey?.let {
            // If selectedKey is set but matches no item, no row requests focus, since the let
            // branch yields Unit and run is skipped.
            if (item.key == it) {
                holder.itemView.requestFocus()
            }
        } ?: run {
            // With 5 items the middle is index 5 / 2 = 2; with 4 items it is also 2, the later of
            // the two central rows.
            if (position == items.size / 2) {
                holder.itemView.requestFocus()
            }
        }
        item.picture?.let {
            Glide.with(holder.itemView.context)
                .loadFormattedImgUrl(FormattedImgUrl(it, VideoHeight.H200))
                .into(holder.image)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgeViewHolder {
        return AgeViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.profile_age_item, parent, false),
            ageClickListener
        )
    }
}
