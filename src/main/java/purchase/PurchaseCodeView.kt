package purchase

import net.soldenia.core.repository.ApiException

/** The settings screens that create or change the purchase code. */
interface PurchaseCodeView {
    fun onSuccess()

    fun onError(e: ApiException)
}
