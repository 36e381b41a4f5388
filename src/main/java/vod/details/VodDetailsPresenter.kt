/*
 * Loads one VOD item for a details screen, chooses the label and behaviour of its main button, and
 * routes play requests to the view. Both public methods launch coroutines: fetching runs on the IO
 * dispatcher, while mapping and provider checks run on the default dispatcher. Results reach the
 * view through VodDetailsListener callbacks: onPlay after loading, and onSeasonSelected or onError
 * after a play request. Both paths use the same subscription test: a provider whose service name
 * the rights token reports as subscribed.
 */
package vod.details

import androidx.annotation.StringRes
import app.parcel.PlayRequest
import app.parcel.UiVodItem
import app.text.getFormatLabel
import app.tv.model.VodItem2
import app.tv.model.VodPurchase2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.ProviderType
import net.soldenia.core.services.TokenService
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.StatsManager
import presenter.BasePresenter
import util.bitstream.Logger

class VodDetailsPresenter(
    val view: VodDetailsListener,
    val vodId: String? = null,
    val contentId: String? = null,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BasePresenter() {

    /**
     * Each action carries the string resource used as the main button's label.
     */
    enum class MainAction(@StringRes val stringResId: Int) {
        OPEN_MOVIE(R.string.open_movie),
        PLAY_MOVIE(R.string.play_movie),
        SUBSCRIBE_VOD(R.string.subscribe),
    }

    /**
     * The vodId parameter shadows the constructor property of the same name, and only the
     * parameter is fetched.
     */
    fun getVodDataForContentId(
        vodId: String,
        isInactiveSvod: Boolean,
        currentOfferId: String?
    ) {
        launch {
            // A failed fetch is only logged; the view gets no onPlay and no error callback.
            val uiVodItem: UiVodItem = fetchVodData(vodId) ?: return@launch

            val mainAction = withContext(defaultDispatcher) {
                // A known offer on an active subscription skips the provider checks, e.g.
                // isInactiveSvod false with offer "x" gives PLAY_MOVIE directly.
                if (isInactiveSvod || currentOfferId == null) {
                    val activeProviders = uiVodItem.providers.orEmpty()
                    // An empty provider list counts as all-SVOD (0 == 0), so an item without
                    // providers ends up as SUBSCRIBE_VOD.
                    val allSvod = activeProviders.filter { it.type == ProviderType.SVOD }.size == activeProviders.size
                    if (activeProviders.any { it.serviceName != null &&
                        TokenService.rightsToken.isSubscribedToService(it.serviceName!!)
                    }) {
                        // subscribed to the service of one of the providers
                        MainAction.PLAY_MOVIE
                    } else if (allSvod) {
                        // only SVOD providers, none of them subscribed
                        MainAction.SUBSCRIBE_VOD
                    } else {
                        MainAction.OPEN_MOVIE
                    }
                } else {
                    MainAction.PLAY_MOVIE
                }
            }
            view.onPlay(
                uiVodItem,
                mainAction
            )
        }
    }

    /**
     * Fetches on the IO dispatcher and maps on the default one, returning null only when the raw
     * content cannot be loaded.
     */
    private suspend fun fetchVodData(contentId: String): UiVodItem? {
        val vodItem =
            withContext(ioDispatcher) {
                fetchVodContent(contentId)
            }
        if (vodItem == null) {
            Logger.log("VodDetailsPresenter", "[handleNoOffers] cannot get VOD content for VOD content id: " + contentId, null)
            return null
        }
        // The detail-hit statistic is sent only once content has been loaded, before mapping.
        StatsManager.onEvent(
            EventType.HIT_PROGRAM_DETAIL,
            vodItem.vod?.contentId,
            vodItem.vod?.id,
            programType = ProgramType.VOD
        )
        val uiVodItem = withContext(defaultDispatcher) {
            fetchVodData(vodItem)
        }
        return uiVodItem
    }

    fun requestPlayVod(item: UiVodItem, offerId: String?, isInactiveSvod: Boolean?, purchase: PlayRequest?) {
        launch {
            // isInactiveSvod is nullable, and null takes the subscription path just like true.
            if (offerId != null && isInactiveSvod == false) {
                // With a purchase, its VOD fields and offer format fill the VodPurchase2, tagged
                // with the VOD label and format label; without one, the offer id and item are
                // used.
                view.onSeasonSelected(purchase?.let { VodPurchase2(
                    assetId = it.vodItem.vodId,
                    contentId = it.vodItem.contentId,
                    vodPurchaseId = it.purchaseId,
                    providerId = it.provider?.id?.toString(),
                    providerName = it.provider?.name,
                    title = it.vodItem.title,
                    imageUrl = it.vodItem.previewImg,
                    subtitle = it.vodItem.subTitle,
                    synopsis = it.vodItem.description,
                    durationSeconds = it.vodItem.durationSeconds,
                    year = it.vodItem.year,
                    castings = it.vodItem.castings,
                    rank = it.vodItem.parentalRating,
                    tagResIds = listOf(R.string.vod, it.offer.format.getFormatLabel()),
                ) } ?: VodPurchase2(offerId, item))
            } else {
                // no usable offer given, play only through a subscribed provider
                val hasActiveProvider = withContext(defaultDispatcher) {
                    val activeProviders = item.providers.orEmpty()
                    activeProviders.any { it.serviceName != null &&
                        TokenService.rightsToken.isSubscribedToService(it.serviceName!!)
                    }
                }
                if (hasActiveProvider) {
                    requestSvodPlay(item)
                } else {
                    view.onError(R.string.error_cannot_navigate)
                    Logger.log("VodDetailsPresenter", "[requestPlayVod] attempted to play VOD with invalid / inactive SVOD for " + item, null)
                }
            }
        }
    }

    /**
     * Plays the item's best offer; when there is none, it logs the failure and shows the
     * navigation error.
     */
    private suspend fun requestSvodPlay(item: UiVodItem) {
        val bestOffer = withContext(defaultDispatcher) {
            item.bestOffer()
        }
        if (bestOffer == null) {
            Logger.log("VodDetailsPresenter", "[requestSvodPlay] could not find an offer to play " + item, null)
            view.onError(R.string.error_cannot_navigate)
        } else {
            view.onSeasonSelected(VodItem2(bestOffer, item))
        }
    }
}
