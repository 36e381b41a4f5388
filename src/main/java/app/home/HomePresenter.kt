package app.home

import app.model.ContentItem
import app.parcel.UiVodItem
import presenter.BasePresenter
import app.text.getBestSvodOffer
import app.text.mapVodItem
import app.tv.model.VodItem2
import app.tv.model.VodPurchase2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import livetv.LiveItem2
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.VodOffer
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.providers.TimeProvider
import net.soldenia.stats.enums.Source
import util.bitstream.Logger

class HomePresenter(
    val view: HomeView,
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BasePresenter() {

    val userRepository: UserRepository by lazy { UserRepository }

    var selectedChannel = -1

    suspend fun requestNavigation(content: ContentItem) = RequestNavigationLambda(content, this).invoke()

    suspend fun getLiveData() = LiveDataSuspendLambda(this).invoke()

    suspend fun getCurrentProgram(channel: live.LiveData, callback: (live.LiveData) -> Unit) =
        CurrentProgramUpdate(this, channel, callback)()

    /**
     * Plays the live item's channel. A missing channel id or an unknown channel number ends in
     * cannotNavigate instead.
     */
    suspend fun consumeLiveNavigation(data: LiveItem2) {
        val channelId = data.channelId
        if (channelId == null) {
            cannotNavigate(cause = "missing channel id", from = data)
            return
        }

        val channelNumber = withContext(defaultDispatcher) {
            ChannelEpgService.getNumber(channelId = channelId)
        }

        if (channelNumber != null) {
            view.playChannel(channelNumber)
        } else {
            cannotNavigate(cause = "cannot find channel number", from = data)
        }
    }

    suspend fun consumeVodNavigation(vodItem: UiVodItem) {
        val vodSubscriptionCheck = withContext(defaultDispatcher) {
            app.home.VodSubscriptionCheck(vodItem)()
        }

        // With an active subscription, a missing SVOD offer counts as a failure. No purchase or
        // content-page fallback is tried.
        if (vodSubscriptionCheck) {
            // Active subscription: navigate to the best SVOD offer
            withContext(defaultDispatcher) {
                findBestSvodOffer(vodItem)
            }?.let { svodOffer ->
                view.navigateToOffer(VodItem2(svodOffer, vodItem))
            } ?: cannotNavigate(cause = "missing SVOD offer while active subscription", from = vodItem)
        } else {
            // Check if content purchased and not expired
            val vodPurchase = withContext(ioDispatcher) {
                app.home.VodPurchaseCheck(vodItem.contentId)()
            }

            // expireDate is in seconds, so the current millis are divided by 1000. For example,
            // 1_700_000_000_500 ms becomes 1_700_000_000 s, and an expireDate of 1_699_999_999
            // counts as expired. A missing expireDate counts as not expired.
            val isExpiredPurchase = vodPurchase?.expireDate?.let { expireDate ->
                expireDate.toLong() < TimeProvider.currentTimeMillis / 1_000
            } ?: false

            // Navigate to purchase, if there is one valid, otherwise, navigate to content page
            val purchaseId = vodPurchase?.id
            // A purchase without an id is treated like no purchase and falls through to the
            // content page.
            if (purchaseId != null && !isExpiredPurchase) {
                view.navigateToOffer(VodPurchase2(purchaseId, vodItem))
            } else {
                val contentData = withContext(ioDispatcher) {
                    vodItem.contentId
                        .let { VodRepository.getVodContent(contentId = it) }
                        ?.mapVodItem()
                }
                // If the content cannot be fetched or mapped, nothing is shown and the view is not
                // notified.
                if (contentData != null) {
                    view.showVodContent(UiVodItem(contentData.pictures, contentData.vod))
                }
            }
        }
    }

    /**
     * Uses the channel placeholder when either main or preview is missing and a channel id is
     * known. The placeholder may itself be null. Without a channel id, the pictures are returned
     * as given, even if incomplete.
     */
    suspend fun resolvePictures(pictures: ContentPictures?, channelId: String?): ContentPictures? = if ((pictures?.main == null || pictures.preview == null) && channelId != null) {
        ChannelEpgService.getChannel(channelId = channelId)?.placeholder
    } else {
        pictures
    }

    private suspend fun findBestSvodOffer(vodItem: UiVodItem): VodOffer? {
        // try with given object
        val svodOffer = vodItem.orderedOfferGroups?.getBestSvodOffer()

        if (svodOffer != null) {
            return svodOffer
        }

        // else, fetch data
        return withContext(ioDispatcher) {
            DetailedVodItemFetch(vodItem)()
        }?.vod?.orderedOfferGroups?.getBestSvodOffer()
    }

    /**
     * Logs why a navigation request could not be served and notifies the view
     */
    fun cannotNavigate(cause: String, from: ContentItem) {
        Logger.warn("HomePresenter", "[requestNavigation] cannot navigate: cause = '$cause', from content: $from", null)
        view.onNavigationFailed()
    }

    data class ChannelStatData(
        val channelId: String,
        val variantId: String? = null,
        val index: Int? = null,
        val source: Source? = null
    )
}
