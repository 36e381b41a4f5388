/*
 * Task handed to Debouncer from GroupDetailsActivity. When invoked, it shows the item's details in
 * the activity's preview panel if showPreview is true, and otherwise clears the panel with null.
 */
package net.soldenia.androidtv.ui.vod.group

import android.view.View
import app.ui.listeners.LockableView
import app.model.ProgramDetails
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview
import app.parcel.UiVodItem

class PreviewUpdater(
  private val showPreview: Boolean,
  private val activity: GroupDetailsActivity,
  private val vodItem: UiVodItem
) : LockableView {

  override fun invoke() {
    if (showPreview) {
      (activity.findCachedView<View>(R.id.vod_group_details_preview_layout) as CategoryPreview).run {
        // An item that is not a ProgramDetails becomes null, which clears the panel just as losing
        // focus does.
        showDetails(vodItem as? ProgramDetails)
      }
    } else {
      (activity.findCachedView<View>(R.id.vod_group_details_preview_layout) as CategoryPreview).run {
        showDetails(null)
      }
    }
  }

}
