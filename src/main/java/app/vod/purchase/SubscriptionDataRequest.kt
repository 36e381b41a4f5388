/*
 * Looks up a VOD provider by id on defaultDispatcher, then either sends the view a generic error
 * or hands it the provider's subscription details.
 */
package app.vod.purchase

import app.parcel.SubscriptionInfo
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.VodProviderService
import util.bitstream.Logger

suspend fun VodSubscriptionPresenter.requestData(providerId: String) {
  val provider = withContext(defaultDispatcher) { VodProviderService.getVodProviderById(providerId) }

  if (provider == null) {
    Logger.warn(
        "VodSubscriptionPresenter", "[requestData] could not find provider with id: $providerId"
    )
    view.onError(R.string.error_generic)
    return
  }

  // Missing name, description or details become empty strings; logoDark stays nullable for the
  // view to handle.
  val info = SubscriptionInfo(
      title = provider.name ?: "",
      description = provider.subscriptionDescription ?: "",
      pricing = provider.subscriptionDetails ?: "",
      logoDark = provider.logoDark,
  )

  view.onSubscriptionInfo(info)
}
