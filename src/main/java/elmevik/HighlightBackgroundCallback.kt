/*
 * The action handed to Debouncer on a promoted item's focus change. It loads that item's preview
 * image into the highlight background unless ElmeVikFragment.backgroundUrl already holds the same
 * URL, then records it there.
 */
package elmevik

import app.parcel.UiVodItem
import app.ui.listeners.LockableView
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.views.CrossFader
import net.soldenia.core.model.FormattedImgUrl
import playback.VideoHeight

class HighlightBackgroundCallback(private val item: UiVodItem, private val fragment: ElmeVikFragment) : LockableView {
    override fun invoke() {
        item.previewImg?.let {
            val newUrl = FormattedImgUrl(it, VideoHeight.H1080)
            if (fragment.backgroundUrl == newUrl) return
            fragment.requireView().findViewById<CrossFader>(R.id.vod_partner_highlight_background).loadImage(newUrl)
            fragment.backgroundUrl = newUrl
        }
    }
}
