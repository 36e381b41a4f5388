/*
 * Routes a tapped home content item to the matching presenter or view navigation, choosing by the
 * item's runtime type. Items with deeplinks are converted to intents. A missing or unconvertible
 * deeplink goes to the presenter's cannotNavigate with a reason instead. Both banner kinds also
 * report analytics events on their way to navigation.
 */
package app.home

import app.parcel.UiVodItem
import android.os.Bundle
import net.soldenia.stats.EventType
import net.soldenia.stats.StatsManager
import analytics.Analytics
import app.model.ContentItem
import banner.ProgramBanner
import app.replay.PlayReplayContentData
import app.text.toIntent
import livetv.LiveItem
import app.tv.model.PlaybackItem
import app.tv.model.LiveData
import banner.BannerItem
import records.RecordItem
import app.ui2.ReplayItem

internal class RequestNavigationLambda(
  private val destination: ContentItem,
  private val presenter: HomePresenter
) {

  suspend fun invoke() {
    // The when takes the first branch whose type matches, so an item fitting several of these
    // types goes to the earliest one.
    when (destination) {
      is UiVodItem -> presenter.consumeVodNavigation(destination)
      is ReplayItem -> destination.run {
        // A replay with a deeplink always uses it, even when a collection id is also set;
        // otherwise a collection id opens details, and anything else goes to the offer screen.
        when {
          deeplink != null -> {
            val intent = deeplink?.toIntent()
            if (intent == null) {
              this@RequestNavigationLambda.presenter.cannotNavigate("invalid deeplink", destination)
            } else {
              this@RequestNavigationLambda.presenter.view.navigateWithIntent(
                intent,
                this
              )
            }
          }
          // Details receive the replay's own fields plus a playback item wrapping the same replay.
          collectionId != null ->
            this@RequestNavigationLambda.presenter.view.showDetails(
              PlayReplayContentData(
                this.title,
                this.firstAir,
                this.itemImg,
                this.portalPictures,
                this.portalId,
                collectionId,
                this.channelId,
                PlaybackItem(destination)
              ),
              this
            )
          else -> this@RequestNavigationLambda.presenter.view.navigateToOffer(PlaybackItem(this))
        }
      }
      is RecordItem -> presenter.view.showOfferSelection(
        LiveData(destination),
        destination
      )
      is LiveItem -> presenter.consumeLiveNavigation(destination)
      is ProgramBanner -> destination.run {
        // Analytics and stats events are sent only once the deeplink has become an intent, so
        // failed navigations record nothing.
        val intent = deeplink?.toIntent()

        if (intent == null) {
          this@RequestNavigationLambda.presenter.cannotNavigate(
            "missing or invalid deeplink",
            destination
          )
        } else {
          Analytics.instance.onExternalEvent(
            this.channelId,
            this.programId,
            this.eventType,
            this.contentId
          )
          StatsManager.onEvent(
            EventType.EXTERNAL,
            this.contentId,
            this.programId,
            this.channelId,
          )
          this@RequestNavigationLambda.presenter.view.navigateWithIntent(
            intent,
            this
          )
        }
      }
      is BannerItem -> {
        destination.run {
          if (deeplink == null) {
            this@RequestNavigationLambda.presenter.cannotNavigate("missing deeplink", destination)
          } else {
            // The click is logged as soon as a deeplink exists, before it is converted, so a
            // deeplink that fails conversion is still counted.
            val bundle = Bundle()
            bundle.putString("banner_id", this.bannerId)
            bundle.putString("banner_name", this.bannerName)
            Analytics.instance.firebaseAnalytics.logEvent("oqee_banner_click", bundle)

            val intent = deeplink?.toIntent()

            if (intent == null) {
              this@RequestNavigationLambda.presenter.cannotNavigate(
                "invalid deeplink",
                destination
              )
            } else {
              this@RequestNavigationLambda.presenter.view.navigateWithIntent(
                intent,
                destination
              )
            }
          }
        }
      }
    }

  }

}
