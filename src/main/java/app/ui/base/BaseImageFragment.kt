/*
 * Adds imageViewCache and abstract hooks for column count, selection, empty state, background
 * image and refresh; clearViews calls super first so the inherited caches are emptied too.
 */
package app.ui.base

import android.view.View
import net.soldenia.core.model.FormattedImgUrl

abstract class BaseImageFragment<T> : BasePresenterFragment<T> {
    constructor() : super()
    constructor(layoutId: Int) : super(layoutId)

    var imageViewCache = mutableMapOf<Int, View>()
    abstract fun getColumnCount(): Int
    abstract fun isSelectable(): Boolean
    abstract fun isEmptyState(): Boolean
    abstract fun getBackgroundUrl(): FormattedImgUrl?
    abstract fun refreshContent()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        super.clearViews()
        imageViewCache.clear()
    }
}
