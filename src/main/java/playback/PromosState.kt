package playback

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import net.soldenia.core.model.PromosData

/**
 * Parcelable so it fits in a Bundle; only PROMOS carries data.
 */
sealed class PromosState : Parcelable {
  @Parcelize
  data class PROMOS(val promos: PromosData) : PromosState()
  @Parcelize
  object NoPromos : PromosState()
  @Parcelize
  object Hidden : PromosState()
}
