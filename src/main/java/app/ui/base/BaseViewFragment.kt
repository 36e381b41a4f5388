package app.ui.base

import android.view.View

abstract class BaseViewFragment : BaseFragment {
    constructor() : super()
    constructor(layoutId: Int) : super(layoutId)

    var viewCache2 = mutableMapOf<Int, View>()
    /**
     * Hooks with empty defaults; subclasses override only those they need.
     */
    open fun onPreload() {
        // no-op by default
    }

    open fun onPostLoad() {
        // no-op by default
    }

    /** Key press offered to the fragment shown over a screen; 1 means it consumed the key. */
    open fun handleKeyDown(keyCode: Int): Int = 0

    abstract fun resolveLayoutRes(index: Int): Int
    /**
     * Null means the fragment has no header.
     */
    open fun getHeaderView(): View? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        super.clearViews()
        viewCache2.clear()
    }
}
