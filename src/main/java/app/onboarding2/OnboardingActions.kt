/*
 * Holds three shared function objects that callers use as plain lambdas. One opens the CyriBex
 * activity with a fixed key string. The second is a predicate that keeps plan channels that have a
 * dash stream id. The third drops channel-number entries of type VOD.
 */
package app.onboarding2

import android.content.Context
import net.soldenia.androidtv.ui.onboarding.cyribex.CyriBexActivity
import net.soldenia.core.repository.model.ChannelNumberInfo
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.ServicePlanChannel

object OnboardingActions {
  val startCyriBex: (Context) -> Unit =
      StartCyriBexAction()

  val hasDashStream: (ServicePlanChannel) -> Boolean =
      HasDashStreamFilter()

  val isNotVod: (ChannelNumberInfo) -> Boolean =
      IsNotVodFilter()

  class StartCyriBexAction : (Context) -> Unit {
    override fun invoke(context: Context) {
      val intent = CyriBexActivity.createIntent(
          context,
          "unauthorized_tv_plan"
      )
      context.startActivity(intent)
    }
  }

  class HasDashStreamFilter : (ServicePlanChannel) -> Boolean {
    override fun invoke(channel: ServicePlanChannel): Boolean {
      val streams = channel.streams
      // A null streams value counts as having no dash stream.
      return streams?.dashId != null
    }
  }

  class IsNotVodFilter : (ChannelNumberInfo) -> Boolean {
    override fun invoke(info: ChannelNumberInfo): Boolean {
      return info.type != ChannelType.VOD
    }
  }
}
