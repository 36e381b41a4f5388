/*
 * View holder for one line of the library list. bindItem fills a single item view from a
 * RecordItem, or hides it when the item is null. animateFocus plays a short move-and-scale
 * animation on an item's content, with end values that depend on the item size;
 * backgroundBlurCallback is public and is read by ItemBackgroundCallback.
 */
package library

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.ImageUrlListener
import app.ui.listeners.ViewItemListener
import com.bumptech.glide.Glide
import net.soldenia.androidtv.databinding.LibraryItemBinding
import net.soldenia.androidtv.databinding.LibraryLineBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import playback.VideoHeight
import liveprogress.LiveProgressRingData
import records.RecordItem

class LibraryLineViewHolder(
  val backgroundBlurCallback: ImageUrlListener,
  private val onItemClickListener: ViewItemListener<RecordItem>,
  val binding: LibraryLineBinding
) : RecyclerView.ViewHolder(binding.root) {
  companion object {
    const val viewType = 0
  }

  enum class ItemSize {
    DEFAULT,
    BIG
  }

  fun animateFocus(binding: LibraryItemBinding, itemSize: ItemSize) {
    // The tag is set first and read below, so BIG ends at Y 21 with scale 1.19 and DEFAULT at Y 40
    // with scale 1; X is 35 for both.
    binding.root.tag = itemSize

    AnimatorSet()
      .apply {
        play(ObjectAnimator.ofFloat(binding.content, View.X, 35f)).apply {
          with(
            ObjectAnimator.ofFloat(
              binding.content,
              View.Y,
              if (binding.root.tag == ItemSize.BIG) 21f else 40f
            )
          )
          with(
            ObjectAnimator.ofFloat(
              binding.content,
              View.SCALE_X,
              if (binding.root.tag == ItemSize.BIG) 1.19f else 1f
            )
          )
          with(
            ObjectAnimator.ofFloat(
              binding.content,
              View.SCALE_Y,
              if (binding.root.tag != ItemSize.BIG) 1f else 1.19f
            )
          )
        }

        // All four animators play together over 250 ms, slowing toward the end.
        duration = 250
        interpolator = DecelerateInterpolator()
      }
      .start()
  }

  fun bindItem(itemBinding: LibraryItemBinding, item: RecordItem?) {
    itemBinding.root.apply {
      if (item != null) {
        isFocusable = true
        visibility = View.VISIBLE

        // image
        Glide.with(context)
          .loadFormattedImgUrl(FormattedImgUrl(item.itemImg, playback.VideoHeight.H200))
          .transform(CenterCrop(), RoundedCorners(8))
          .into(itemBinding.image)

        // icon
        itemBinding.progressRing.setData(
          LiveProgressRingData(
            null,
            null,
            item.channelLogoUrl,
            playback.VideoHeight.H88,
            item.channelColor
          ),
          null
        )
        // The image above uses H200, center-cropped with 8 px rounded corners; the ring gets only
        // the channel logo at H88 and the channel color, with its other fields null.
        itemBinding.progressRing.refreshData()

        // text
        itemBinding.title.text = item.title
        itemBinding.info.text = item.subTitle

        // listeners
        setOnFocusChangeListener(ItemFocusListener(this@LibraryLineViewHolder, itemBinding, item, 0))

        // The click listener, like the focus listener above, is replaced on each bind because
        // holders are reused for other items.
        setOnClickListener { onItemClickListener.onItemClick(it, item) }
      } else {
        // INVISIBLE keeps the empty slot's space in the line, and turning focus off stops the
        // D-pad from landing on it.
        isFocusable = false
        visibility = View.INVISIBLE
      }
    }
  }
}
