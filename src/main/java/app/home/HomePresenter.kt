/*
 * Drives the home screen: it fetches the content lines, turns each entry into a UI item, and
 * routes a chosen live or VOD item to playback, an offer, a purchase or a content page through the
 * HomeView it was given. Much of the work goes to small callable helpers (fetches, checks,
 * updates) that are built with this presenter and invoked at once. Lookups run on the dispatchers
 * passed to the constructor, which default to Default, IO and Main. Navigation that cannot be
 * served ends in cannotNavigate.
 */
package app.home

import android.content.Context
import app.model.CategoryLineItem
import app.model.ContentItem
import app.ui2.ReplayItem
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.HomeCategory
import net.soldenia.core.repository.model.HomeContent
import playback.PromosState
import records.RecordItem
import util.bitstream.recordSubtitle
import util.bitstream.recordTitle
import app.parcel.UiVodItem
import presenter.BasePresenter
import app.text.getBestSvodOffer
import app.text.mapVodItem
import app.tv.model.VodItem2
import app.tv.model.VodPurchase2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import livetv.LiveItem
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

    /**
     * Each call builds a new helper from the content and this presenter and runs it immediately;
     * the same pattern serves the live data and current program calls.
     */
    suspend fun requestNavigation(content: ContentItem) = RequestNavigationLambda(content, this).invoke()

    suspend fun getLiveData() = LiveDataSuspendLambda(this).invoke()

    suspend fun getCurrentProgram(channel: live.LiveData, callback: (live.LiveData) -> Unit) =
        CurrentProgramUpdate(this, channel, callback)()

    /**
     * Reloads the content lines under the live line: the resume line, the personalized top line,
     * then the home lines. A failed fetch or a line left without items is not shown.
     */
    suspend fun refreshCategories(context: Context) {
        // Each fetch result is narrowed with as?, so a result of any other type becomes null and
        // that line is skipped instead of throwing.
        val resume = HomeResumeContentFetch(this)() as? HomeCategory
        val top = HomeTopContentsFetch(this)() as? HomeCategory
        val home = (HomeContentFetch(this)() as? List<*>)?.filterIsInstance<HomeCategory>()
        val categories = (listOfNotNull(resume, top) + home.orEmpty())
            .mapIndexedNotNull { line, category ->
                category.entries
                    .mapIndexedNotNull { column, entry -> toContentItem(context, entry, line, column) }
                    .takeIf { it.isNotEmpty() }
                    ?.let { CategoryLineItem(category.title.orEmpty(), it) }
            }
        CategoryLinesUpdate(this, categories)()
    }

    /** The item of a home line entry; an entry of another format or without its content is dropped. */
    private suspend fun toContentItem(context: Context, entry: HomeContent, line: Int, column: Int): ContentItem? =
        when (entry.type) {
            Format.VOD -> entry.vod?.let { UiVodItem(entry.pictures, it) }
            // An unknown channel gives the live item NoPromos access.
            Format.LIVE -> entry.live?.let { live ->
                val channel = ChannelEpgService.getChannel(channelId = live.channelId)
                LiveItem(resolvePictures(entry.pictures, live.channelId), live,
                    channel?.access ?: PromosState.NoPromos, Source.USER_HOME, column, line)
            }
            // The hidden flag is true only when the channel is found and its access is Hidden; an
            // unknown channel or missing portal counts as not hidden.
            Format.REPLAY -> entry.replay?.let { replay ->
                val channelId = replay.portal?.channelId
                val channel = ChannelEpgService.getChannel(channelId = channelId)
                ReplayItem(resolvePictures(entry.pictures, channelId), replay, channelId,
                    channel?.access == PromosState.Hidden, replay.portal?.pictures,
                    source = Source.USER_HOME, column = column, line = line)
            }
            Format.RECORDING -> entry.record?.let { record ->
                val channel = ChannelEpgService.getChannel(channelId = record.channelId)
                val live = entry.live
                // The end time is start plus duration without margins, while the play length adds
                // both margins. Example: start 1000, duration 3600, margins 60 and 120 give end
                // 4600 and durationSeconds 3780.
                RecordItem(
                    record.id,
                    live?.id,
                    channel?.access ?: PromosState.NoPromos,
                    live?.contentId.orEmpty(),
                    record.startTime + record.duration,
                    resolvePictures(entry.pictures, record.channelId)?.main.orEmpty(),
                    record.channelId,
                    channel?.iconLight,
                    channel?.color,
                    recordTitle(record, context, channel, live),
                    live?.let { recordSubtitle(record, context) },
                    previewImg = entry.pictures?.preview,
                    description = live?.description,
                    durationSeconds = record.duration + record.marginBefore + record.marginAfter,
                    genre = live?.genre,
                    year = live?.year,
                    castings = live?.casting,
                    parentalRating = live?.parentalRating,
                    marginBeforeSeconds = record.marginBefore,
                    marginAfterSeconds = record.marginAfter
                )
            }
            else -> null
        }

    /**
     * The channel id must be present and must map to a channel number; either lookup failing calls
     * cannotNavigate with its own cause instead of playing.
     */
    suspend fun consumeLiveNavigation(data: LiveItem) {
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
        // The subscription check runs on the default dispatcher; when it is true, a missing SVOD
        // offer is reported as a navigation failure and never falls back to the purchase or
        // content page.
        val vodSubscriptionCheck = withContext(defaultDispatcher) {
            app.home.VodSubscriptionCheck(vodItem)()
        }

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

            // The expiry is compared in seconds against the current time in milliseconds divided
            // by 1000. Example: at 10_500 ms, now is 10 s, so expireDate 9 is expired and 10 is
            // not; a purchase without expireDate counts as not expired.
            val isExpiredPurchase = vodPurchase?.expireDate?.let { expireDate ->
                expireDate.toLong() < TimeProvider.currentTimeMillis / 1_000
            } ?: false

            // Navigate to purchase, if there is one valid, otherwise, navigate to content page
            val purchaseId = vodPurchase?.id
            if (purchaseId != null && !isExpiredPurchase) {
                view.navigateToOffer(VodPurchase2(purchaseId, vodItem))
            } else {
                val contentData = withContext(ioDispatcher) {
                    vodItem.contentId
                        .let { VodRepository.getVodContent(contentId = it) }
                        ?.mapVodItem()
                }
                // When the content cannot be loaded or mapped, nothing is shown and the view gets
                // no failure callback.
                if (contentData != null) {
                    view.showVodContent(UiVodItem(contentData.pictures, contentData.vod))
                }
            }
        }
    }

    /**
     * Pictures are replaced by the channel placeholder as soon as main or preview is missing and a
     * channel id is known. Example: pictures with main but no preview on channel "c" become c's
     * placeholder, or null if c is unknown; with no channel id the incomplete pictures are
     * returned unchanged.
     */
    suspend fun resolvePictures(pictures: ContentPictures?, channelId: String?): ContentPictures? = if ((pictures?.main == null || pictures.preview == null) && channelId != null) {
        ChannelEpgService.getChannel(channelId = channelId)?.placeholder
    } else {
        pictures
    }

    /**
     * The offer groups already on the item are tried first; the detailed item is fetched on the IO
     * dispatcher only when they yield no SVOD offer.
     */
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

    /**
     * Only channelId is required; the variant, index and source default to null.
     */
    data class ChannelStatData(
        val channelId: String,
        val variantId: String? = null,
        val index: Int? = null,
        val source: Source? = null
    )
}
