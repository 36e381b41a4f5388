package net.soldenia.androidtv.ui.appletvplus

import net.soldenia.core.repository.model.AppleTvPlusData

/** The voucher screen: the loaded voucher, or the failure that closes it. */
interface AppleTvPlusView {
    fun showData(data: AppleTvPlusData)
    fun onError()
}
