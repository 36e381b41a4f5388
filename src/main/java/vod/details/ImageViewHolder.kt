/*
 * Bare view holder wrapping a single ImageView as its item view.
 */
package vod.details

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder(view: ImageView) : RecyclerView.ViewHolder(view)
