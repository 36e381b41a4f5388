/*
 * Holds the thumbnail view of one episode row.
 */
package vod.details

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R

class EpisodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Looked up as ImageButton, a subclass of ImageView, so the ImageView type fits.
     */
    val imageView: ImageView = view.findViewById<ImageButton>(R.id.vod_episode_item_image)
}
