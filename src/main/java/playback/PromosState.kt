/*
 * Models the promos state: promos with data, no promos, or hidden. Parcelable, so it can be passed
 * in a Bundle.
 */
package playback

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.soldenia.core.model.PromosData

sealed class PromosState : Parcelable {
  @Parcelize
  data class Promos(val promos: PromosData) : PromosState()
  @Parcelize
  object NoPromos : PromosState()
  @Parcelize
  object Hidden : PromosState()
}
