package net.soldenia.androidtv.ui.appletvplus

import presenter.BasePresenter

class AppleTvPlusPresenter(val view: AppleTvPlusView) : BasePresenter() {
    /** Cancels a load still running when the screen stops. */
    fun onStop() = close()
}
