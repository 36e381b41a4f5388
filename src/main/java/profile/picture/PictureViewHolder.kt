/*
 * Holds a grid cell whose click passes the currently bound triple to the given listener, and does
 * nothing while no triple is bound.
 */
package profile.picture

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.core.repository.model.AvatarShape

class PictureViewHolder(
    view: View,
    pictureClickListener: (item: Triple<AvatarShape, String, String>) -> Unit
) : RecyclerView.ViewHolder(view) {

    var item: Triple<AvatarShape, String, String>? = null

    init {
        view.setOnClickListener { item?.let(pictureClickListener) }
    }
}
