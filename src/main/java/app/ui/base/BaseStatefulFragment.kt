/*
 * Adds statefulViewCache and an isStateEnabled hook; clearViews empties this cache after all the
 * inherited ones.
 */
package app.ui.base

import android.view.View

abstract class BaseStatefulFragment<T> : BasePresenterFragment<T>() {
    abstract fun isStateEnabled(): Boolean

    override fun clearViews() {
        super.clearViews()
        statefulViewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    var statefulViewCache = mutableMapOf<Int, View>()
}
