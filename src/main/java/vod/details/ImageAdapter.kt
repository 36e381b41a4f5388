/*
 * Shows a fixed list of image URLs with one plain ImageView per item. Each image is loaded through
 * Glide at the H44 format and fitted inside its view.
 */
package vod.details

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import playback.VideoHeight
import com.bumptech.glide.Glide

class ImageAdapter(private val imageUrls: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return this.imageUrls.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Views from onCreateViewHolder are ImageViews; with the as? cast, any other view is
        // simply left unbound.
        val imageView = holder.itemView as? ImageView
        if (imageView != null) {
            val requestManager = Glide.with(imageView.context)
            val requestBuilder = requestManager.loadFormattedImgUrl(FormattedImgUrl(this.imageUrls.get(position), VideoHeight.H44))
            requestBuilder.fitCenter().into(imageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val imageView = ImageView(parent.getContext())
        // -2 is WRAP_CONTENT for the width, and the height is fixed at 44 px.
        val params = RecyclerView.LayoutParams(-2, 44)
        params.setMargins(10, 0, 20, 0)
        imageView.setLayoutParams(params)
        imageView.setMaxWidth(125)
        // With adjustViewBounds, the width follows the image's aspect ratio, capped at the 125 px
        // max width.
        imageView.setAdjustViewBounds(true)
        return ImageViewHolder(imageView)
    }
}
