package app.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.VodOffer

/**
 * A VOD purchase as the purchase flow hands it to the details and player screens: the purchase id,
 * the offer bought, the title, and the order's price and dates (epoch seconds).
 */
@Parcelize
data class PlayRequest(
    val purchaseId: String,
    val offer: VodOffer,
    val vodItem: UiVodItem,
    val price: Int,
    val tvodDuration: Long?,
    val purchaseDate: Long?,
    val maxStartDate: Long?,
    val startDate: Long?,
    val expireDate: Long?,
    val isValid: Boolean?,
    val provider: Provider?,
) : Parcelable
