package net.soldenia.androidtv.ui.appletvplus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.AppleTvPlusRepository

/** Loads the voucher on the IO dispatcher and hands it to the view; no voucher closes the screen. */
class AppleTvPlusLoader(private val presenter: AppleTvPlusPresenter) {
    suspend operator fun invoke() {
        val data = try {
            withContext(Dispatchers.IO) { AppleTvPlusRepository.getInfos() }
        } catch (e: ApiException) {
            null
        }
        if (data != null) presenter.view.showData(data) else presenter.view.onError()
    }
}
