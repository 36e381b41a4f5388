/*
 * Each time the activity stops, closes whatever createPresenter returns if it is a BasePresenter.
 */
package app.ui.base

import android.view.View
import presenter.BasePresenter

abstract class BasePresenterActivity<T> : BaseActivity() {

    private val viewCache = mutableMapOf<Int, View>()

    override fun onStop() {
        super.onStop()
        (createPresenter() as? BasePresenter)?.close()
    }

    abstract fun createPresenter(): T?
}
