/*
 * Acts as the presenter for a playback screen. It turns deeplinks into playable items (live
 * recording, replay or VOD), fetches playback info from the repositories and passes it to the
 * view. Each public load method starts a coroutine with `launch` from `BasePresenter`, does
 * repository work on `ioDispatcher`, and ends in `applyPlaybackInfo` or in a view error callback.
 * The deeplink loaders return null on failure after `handleDeeplinkError` has logged it and
 * reported it on `mainDispatcher`. Helper objects such as the loaders, `PlaybackPositionSender`
 * and `ThumbnailRequest` receive the presenter itself, so its internal caches, mutex and
 * dispatchers are the state they share.
 */
package app.player2

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import app.parcel.UiVodItem
import presenter.BasePresenter
import app.text.bestFormat
import app.text.getFormatLabel
import app.text.getActorNames
import app.text.getDirectorNames
import app.text.mapVodItem
import app.tv.model.MediaItem
import app.tv.model.LiveData
import app.tv.model.PlaybackItem
import app.tv.model.VodItem2
import app.tv.model.VodPurchase2
import liveprogress.LiveProgressRingData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.DiffusionRepository
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackType
import net.soldenia.core.repository.model.Thumbnails
import net.soldenia.core.repository.model.VodOffer
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.TimeProvider
import playback.VideoHeight
import util.bitstream.Logger

/**
 * The dispatchers are constructor parameters with platform defaults, so a caller can supply its
 * own; the shown code uses `ioDispatcher` and `mainDispatcher` but never `defaultDispatcher`.
 */
class PlaybackPlayerPresenter(
    val view: PlaybackPlayerView,
    internal val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BasePresenter() {
    var contentLoader: Job? = null
    var vodBitmaps: Pair<Int, Bitmap?>? = null
    /**
     * Uses the same element type as the list `cacheThumbnails` fills: a Long key paired with one
     * sliced Bitmap.
     */
    internal val timelineThumbnails = mutableListOf<Pair<Long, Bitmap>>()
    internal var channelBitmaps: Pair<Int, Bitmap?>? = null
    internal val mutex = Mutex()
    /**
     * Kotlin's `lazy` defers `UserRepositoryProvider` until the first `.value` access and reuses
     * that result afterwards.
     */
    internal val userRepository = lazy(UserRepositoryProvider)

    // play content with fixed record id and replay diffusion id
    suspend fun loadLiveDeeplink(
        recordId: String,
        deeplink: Uri
    ): LiveData? {
        // `getQueryParameter` returns null only when the key is absent. A bare `diffusion_id=`
        // yields an empty string, which passes this check and reaches the repository.
        val diffusionId = deeplink.getQueryParameter("diffusion_id")
        if (diffusionId == null) {
            handleDeeplinkError(
                deeplink,
                "missing or invalid diffusion id from query param 'diffusion_id'"
            )
            return null
        }
        val replay = DiffusionRepository.getDiffusionDetails(diffusionId)
        if (replay == null) {
            handleDeeplinkError(
                deeplink,
                "cannot get live details for record with diffusion id #$diffusionId"
            )
            return null
        }
        // The channel id may be null here when the diffusion has no live part; the channel is used
        // only for a placeholder image and a logo.
        val localChannel = ChannelEpgService.getLocalChannel(replay.live?.channelId)
        // Every missing text field falls back to an empty string. The image prefers the
        // diffusion's main picture, then the local channel placeholder, then "".
        return LiveData(
            recordId = recordId,
            channelId = replay.live?.channelId ?: "",
            contentId = replay.live?.contentId ?: "",
            programId = replay.live?.id ?: "",
            0,
            0,
            title = replay.live?.title ?: "",
            imageUrl = replay.pictures?.main ?: localChannel?.placeholder?.main ?: "",
            subtitle = replay.live?.subTitle ?: "",
            shortDescription = replay.live?.description ?: replay.live?.shortDescription ?: "",
            durationSeconds = replay.live?.durationSeconds,
            genre = replay.live?.genre,
            year = replay.live?.year,
            cast = replay.live?.casting ?: emptyList(),
            parentalRating = replay.live?.parentalRating,
            logo = localChannel?.iconLight?.let {
                // A progress-ring logo is built only when the local channel has a light icon;
                // otherwise `logo` stays null.
                LiveProgressRingData(
                    null, null, it, VideoHeight.H200,
                )
            },
            tags = listOf(R.string.recording)
        )
    }

    // play content with fixed program id
    suspend fun loadReplayDeeplink(
        programId: String,
        deeplink: Uri
    ): PlaybackItem? {
        // The program details may carry no replay part; that case is treated the same as an
        // unknown program.
        val replay =
            ReplayRepository.getReplayProgramDetails(programId).replay
        if (replay == null) {
            handleDeeplinkError(
                deeplink,
                "cannot get replay program details with program id #$programId"
            )
            return null
        }
        // The playback item's `label` holds the replay's content id, and the description prefers
        // the full text over the short one.
        return PlaybackItem(
            itemId = replay.id,
            label = replay.contentId ?: "",
            channelId = replay.portal?.channelId ?: "",
            channelLogo = replay.portal?.id,
            title = replay.title,
            subtitle = replay.subTitle ?: "",
            description = replay.description ?: replay.shortDescription ?: "",
            duration = replay.durationSeconds?.toString(),
            releaseYear = replay.year,
            castings = replay.casting,
            ageRating = replay.parentalRating,
            playerSource = LiveProgressRingData(
                null, null, replay.portal?.pictures?.logoLight, VideoHeight.H200
            ),
            tagIds = listOf(R.string.replay)
        )
    }

    // play content with fixed vod id
    suspend fun loadVodDeeplink(programId: String, deeplink: Uri): VodPurchase2? {
        // The VOD id comes from the query string, while `programId` is the content id used for the
        // lookup and the stored purchase.
        val vodId = deeplink.getQueryParameter("vod_id")
        if (vodId == null) {
            handleDeeplinkError(
                deeplink,
                "missing or invalid VOD id from query param 'vod_id'"
            )
            return null
        }
        // Null covers both content the repository does not return and content that `mapVodItem`
        // yields as null.
        val vodContent = VodRepository.getVodContent(programId)?.mapVodItem()
        if (vodContent == null) {
            handleDeeplinkError(
                deeplink,
                "cannot get vod content details with content id #$programId"
            )
            return null
        }
        // a purchase without expiry date stays valid
        val purchaseId = SharedPrefService.getVodPurchasedFromContentId(programId)
            ?.takeIf { purchase ->
                val expireDate = purchase.expireDate
                // The expiry is compared in seconds, so the clock's milliseconds are divided by
                // 1000. For example, 1700000000500 ms becomes 1700000000, and an expireDate of
                // 1700000000 still counts as valid because of `>=`.
                expireDate == null || expireDate.toLong() >= TimeProvider.currentTimeMillis / 1000
            }?.id
        if (purchaseId != null) {
            return VodPurchase2(
                assetId = vodId,
                contentId = vodContent.vod?.contentId ?: "0",
                vodPurchaseId = purchaseId,
                providerId = vodContent.portal?.provider?.id?.toString(),
                providerName = vodContent.portal?.provider?.name,
                title = vodContent.vod?.title ?: "",
                imageUrl = vodContent.pictures?.preview ?: "",
                subtitle = vodContent.vod?.subtitle ?: "",
                synopsis = vodContent.vod?.description ?: vodContent.vod?.shortDescription
                ?: "",
                durationSeconds = vodContent.vod?.durationSeconds,
                year = vodContent.vod?.year,
                castings = vodContent.vod?.casting ?: emptyList(),
                rank = vodContent.vod?.parentalRating,
                tagResIds = buildList {
                    // The VOD tag always comes first; a format label is added only when
                    // `bestFormat` picks a format and that format has a label.
                    add(R.string.vod)
                    vodContent.vod?.formats?.bestFormat()?.getFormatLabel()?.let {
                        add(it)
                    }
                }
            )
        } else {
            // This branch is also taken when no purchase was stored at all, not only when one has
            // expired.
            Log.i("PlaybackPlayerPresenter", "Deeplink request for expired vod #$programId")
            val uiVodItem = UiVodItem(vodContent.pictures, vodContent.vod, contentId = vodId)
            // The purchase flow is started on the main dispatcher with the content's pictures and
            // VOD data. The caller still receives null, so playback does not start from this
            // deeplink.
            withContext(mainDispatcher) {
                vodPurchaseIdCoroutine(uiVodItem)
            }
            return null
        }
    }

    fun applyPlaybackInfo(playbackInfo: PlaybackInfo, mediaItem: MediaItem?) {
        // External playback stops here: its media URL is shown as a message and `onPlaybackInfo`
        // is not called.
        if (playbackInfo.type == PlaybackType.EXTERNAL) {
            view.showMessage(playbackInfo.mediaUrl)
            return
        }
        // With no media item, `playerData` is null, but the view still receives the playback info.
        val playerData = mediaItem?.let {
            // A non-numeric duration string becomes a null timing. The menu hides replay and shows
            // the other three actions, and the second availability entry is fixed to DISABLED.
            PlayerStreamData(
                isLive = false,
                title = it.title,
                subtitle = it.subtitle,
                liveProgressRingData = it.playerSource,
                description = it.description,
                timingInfoSeconds = it.duration?.toIntOrNull(),
                casting = it.castings?.getActorNames(),
                parentalRating = it.ageRating,
                flagsOrResId = it.tagIds,
                directors = it.castings?.getDirectorNames(),
                menuActionsAvailability = PlayerStreamData.ActionsAvailability(
                    PlayerStreamData.AvailabilityState.ALLOWED,
                    PlayerStreamData.AvailabilityState.DISABLED,
                    PlayerStreamData.AvailabilityState.ALLOWED,
                    PlayerStreamData.AvailabilityState.ALLOWED
                ),
                menuActionsToShow = PlayerStreamData.ActionsToShow(
                    replay = false,
                    npvr = true,
                    startOver = true,
                    timeshift = true
                )
            )
        }
        view.onPlaybackInfo(playbackInfo, playerData)
    }

    internal suspend fun loadImage(
        context: Context,
        url: String,
        id: Int
    ) = withContext(ioDispatcher) {
        // Returns whatever `loadTile` gives, computed on `ioDispatcher`.
        loadTile(id, context, url)
    }

    // get the bitmap thumbnails from the spritesheets
    internal suspend fun cacheThumbnails(
        spritesheet: Bitmap,
        timelineInfo: Thumbnails,
        thumbnails: MutableList<Pair<Long, Bitmap>>,
        width: Int,
        height: Int,
        column: Int
    ) {
        // Runs on `Dispatchers.Default` directly, not on the injected `defaultDispatcher`, so
        // replacing that parameter does not move this slicing work.
        withContext(Dispatchers.Default) {
            sliceTiles(width, timelineInfo, height, column, this@PlaybackPlayerPresenter, thumbnails, spritesheet)
        }
    }

    // logs the unprocessable deeplink, then reports the failure on the main dispatcher
    internal suspend fun handleDeeplinkError(
        deeplink: Uri,
        message: String,
        cause: Throwable? = null
    ) {
        // The logged line embeds the full deeplink and the reason text.
        Logger.error(
            "PlaybackPlayerPresenter",
            "Cannot process deeplink <$deeplink>. Cause: $message.",
            null
        )
        // Callers suspend until the main-thread report has run, and only then return null.
        withContext(mainDispatcher) {
            onCannotProcessDeeplink()
        }
    }

    fun loadReplayPlayback(
        programId: String,
        providerTicket: String?,
        recordedId: String?,
        contentItem: MediaItem?
    ) {
        launch {
            try {
                // The network call runs on `ioDispatcher`; `applyPlaybackInfo` then runs back in
                // the launching context, where it touches the view.
                val playbackInfo = withContext(ioDispatcher) {
                    ReplayRepository.getReplayPlaybackInfo(
                        programId,
                        providerTicket,
                        recordedId
                    )
                }
                applyPlaybackInfo(playbackInfo, contentItem)
            } catch (e: ApiException) {
                view.onApiError(e)
            }
        }
    }

    fun loadVodPurchasePlaybackInfo(item: MediaItem?, purchaseId: String, accessToken: String?, sessionToken: String?) {
        launch {
            // Null tokens are passed to the loader as empty strings.
            VodPurchasePlaybackInfoLoader(this@PlaybackPlayerPresenter, item, purchaseId, accessToken.orEmpty(), sessionToken.orEmpty()).load()
        }
    }

    // the SVOD playback info is asked for the offer and the VOD program it unlocks
    fun loadVodSvodPlaybackInfo(item: MediaItem?, offer: VodOffer, accessToken: String?, sessionToken: String?) {
        // Items that are not `VodItem2` return before any coroutine is launched, so nothing is
        // reported to the view.
        val programId = (item as? VodItem2)?.itemId ?: return
        launch {
            SvodPlaybackInfoLoader(this@PlaybackPlayerPresenter, item, offer, programId, sessionToken.orEmpty()).load()
        }
    }

    fun loadVodTrailerPlaybackInfo(item: MediaItem?, trailerId: Int, trailerKey: String?) {
        launch { loadPlaybackInfoFromVodTrailerId(item, trailerId, trailerKey) }
    }

    fun loadRecordPlayback(item: MediaItem?, recordId: String, accessToken: String?, sessionToken: String?) {
        // Tokens are normalised to empty strings here, as in the purchase path.
        launch { loadPlaylistForRecordId(item, recordId, accessToken.orEmpty(), sessionToken.orEmpty()) }
    }

    fun loadLockedInfo(channelId: String) {
        launch { lockedInfoCoroutine(channelId) }
    }

    fun processDeepLink(uri: Uri) {
        launch { processDeepLinkUri(uri) }
    }

    // positions are (position, duration) in milliseconds, as PlayerManager.getCurrentStreamInfos gives them
    fun sendCurrentPosition(streamInfos: Pair<Long, Long>, playerType: PlaybackPlayerType, programId: String) {
        // `first` is the position and `second` is the duration, both in milliseconds.
        launch { PlaybackPositionSender(streamInfos.first, streamInfos.second, playerType, this@PlaybackPlayerPresenter, programId).run() }
    }

    fun onSeeking(positionMillis: Long, thumbnails: Thumbnails, maxCount: Int, context: Context) {
        // Each seek starts a new coroutine; this method does not cancel earlier requests.
        launch { ThumbnailRequest(positionMillis, thumbnails, maxCount, this@PlaybackPlayerPresenter, context).run() }
    }
}
