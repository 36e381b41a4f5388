/*
 * Focus callback that passes its fixed season item to the SeasonAdapter's onItemFocus when
 * invoked.
 */
package vod.details

import app.ui.listeners.LockableView
import vod.model.VodSeasonData

class ImageFocusCallback(private val presenter: SeasonAdapter, private val item: VodSeasonData) : LockableView {
    override fun invoke() {
        presenter.onItemFocus.invoke(item)
    }
}
