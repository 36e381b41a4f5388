/*
 * Wraps a holder and a record item so that invoking it hands the item's image, sized at H200, to
 * the holder's background-blur listener.
 */
package library

import app.ui.listeners.LockableView
import net.soldenia.core.model.FormattedImgUrl
import playback.VideoHeight
import records.RecordItem

class ItemBackgroundCallback(
  private val holder: LibraryLineViewHolder,
  private val item: RecordItem
) : LockableView {
  override fun invoke() {
    holder.backgroundBlurCallback.onImageUrlSelected(FormattedImgUrl(item.itemImg, playback.VideoHeight.H200))
  }
}
