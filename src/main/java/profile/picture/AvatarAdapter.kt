package profile.picture

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.AvatarShape
import net.soldenia.core.ui.views.AvatarImageView
import util.bitstream.inflate

/**
 * The avatars of the picture step, each item being (shape, colour, tone); the colour is empty
 * while the shape is picked. ProfilePictureFragment replaces [items] when the tone changes.
 */
class AvatarAdapter(
    var items: List<Triple<AvatarShape, String, String>>,
    private val clickListener: (Triple<AvatarShape, String, String>) -> Unit
) : RecyclerView.Adapter<PictureViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder =
        PictureViewHolder(parent.inflate(R.layout.profile_picture_item), clickListener)

    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
        val item = items[position]
        holder.item = item
        (holder.itemView as AvatarImageView).updateAvatar(item.first.picture, item.second, item.third)
    }

    override fun getItemCount(): Int = items.size
}
