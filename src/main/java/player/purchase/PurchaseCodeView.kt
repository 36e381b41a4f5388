/*
 * Callbacks through which offer loading reports offers, messages given as string resources, error
 * resource ids or a whole ApiException.
 */
package player.purchase

import androidx.annotation.StringRes
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.ChannelOffer

interface PurchaseCodeView {
    fun showErrorCode(code: Int)
    fun showError(e: ApiException)
    fun showMessage(@StringRes message: Int)
    fun showOffers(offers: List<ChannelOffer>)
}
