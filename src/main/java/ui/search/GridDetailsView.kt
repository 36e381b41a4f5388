/*
 * Callbacks the presenter uses to show a grid's title, items or a string-resource message.
 */
package ui.search

import androidx.annotation.StringRes
import app.parcel.UiVodItem

interface GridDetailsView {
    fun showItems(items: List<UiVodItem>)
    fun showTitle(title: String)
    fun showMessage(@StringRes msgRes: Int)
}
