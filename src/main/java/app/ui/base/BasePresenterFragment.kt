/*
 * On each onStop, closes the object createPresenter returns if it is a BasePresenter, and logs
 * instead of crashing when createPresenter throws UninitializedPropertyAccessException. clearViews
 * also empties viewCache3 after the inherited caches.
 */
package app.ui.base

import android.view.View
import presenter.BasePresenter
import util.bitstream.Logger

abstract class BasePresenterFragment<T> : BaseViewFragment {
    constructor() : super()
    constructor(layoutId: Int) : super(layoutId)
    var viewCache3 = mutableMapOf<Int, View>()

    override fun onStop() {
        super.onStop()
        try {
            (createPresenter() as? BasePresenter)?.close()
        } catch (e: UninitializedPropertyAccessException) {
            Logger.log("BasePresenterFragment", "presenter is not initialized", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        super.clearViews()
        viewCache3.clear()
    }

    abstract fun createPresenter(): T?
}
