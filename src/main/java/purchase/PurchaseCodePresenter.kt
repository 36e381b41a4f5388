package purchase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import presenter.BasePresenter

/** Sends a new purchase code; the view hears of the success or of the API error. */
class PurchaseCodePresenter(
    private val view: PurchaseCodeView,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BasePresenter() {

    /** A first code: there is no current code to give. */
    fun createPurchaseCode(code: String) = updatePurchaseCode("", code)

    fun updatePurchaseCode(currentCode: String, newCode: String) {
        launch {
            try {
                withContext(ioDispatcher) { UserRepository.changePurchaseCode(currentCode, newCode) }
                view.onSuccess()
            } catch (e: ApiException) {
                view.onError(e)
            }
        }
    }
}
