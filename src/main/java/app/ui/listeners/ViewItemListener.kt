/*
 * Generic click callback that passes the clicked view and its item.
 */
package app.ui.listeners

import android.view.View

interface ViewItemListener<T> {
    fun onItemClick(v: View, item: T)
}
