/*
 * Receives a group's items, or an empty-state signal when there are none.
 */
package braririx

import app.parcel.UiVodItem

interface GroupDetailsView {
    fun showItems(items: List<UiVodItem>)
    fun showEmpty()
}
