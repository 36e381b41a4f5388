/*
 * Shows the details of the focused home-screen program and, after a delay, plays a trailer or
 * channel stream inside the panel. showDetails fills the texts, images, flags and badges, then
 * starts playback requests: a posted runnable after 2 s for a trailer and a Timer after 1 s that
 * asks the presenter for playback info. The presenter answers through the PlayerListener
 * callbacks: onPlaybackDataSource starts PlayerManager with a view factory, and onStreamInfo
 * drives the live progress ring. stopPlayback is the common teardown path, and the playerStarted
 * flag guards it. Lifecycle events call it on pause, while fullscreenAsked keeps the inline player
 * from starting.
 */
package net.soldenia.androidtv.ui.main.home.category

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Layout.JUSTIFICATION_MODE_INTER_WORD
import android.text.Layout.JUSTIFICATION_MODE_NONE
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.common.showPlayerError
import app.content.CategoryPreviewPresenter
import app.content.PlayerListener
import app.content.getLiveProgressRingData
import util.bitstream.findLifecycle
import util.bitstream.formatDuration
import util.bitstream.canLoadImages
import app.extensions.isPlaybackBlocked
import util.bitstream.setParentalRating
import com.bumptech.glide.load.resource.bitmap.FitCenter
import app.model.ProgramDetails
import app.model.ProgramInfo
import app.playerinfo.FlagAdapter
import app.tabs.NavigationItemDecoration
import app.text.DurationFormat
import app.text.getActorNames
import app.text.getDirectorNames
import com.bumptech.glide.Glide
import image.transform.BottomRightRoundedCornersTransformation
import liveprogress.LiveProgressRingData
import net.soldenia.androidtv.databinding.HomeCategoryPreviewBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerError
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerManager
import playback.VideoHeight
import player.events.PlayerOverlayProvider
import java.util.Timer
import java.util.TimerTask

class CategoryPreview(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), LifecycleObserver, PlayerListener {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Inflating with this view as the parent attaches the layout's views directly to this
     * ConstraintLayout.
     */
    val binding = HomeCategoryPreviewBinding.inflate(LayoutInflater.from(context), this)

    // presenter
    val presenter = CategoryPreviewPresenter(this)

    /**
     * True from the moment play is requested until teardown; stopPlayback releases PlayerManager
     * only when this is set, so a preview that never played leaves the player alone.
     */
    private var playerStarted: Boolean = false
    /**
     * Holds the pending 1 s playback request; schedulePlayback replaces it and stopPlayback
     * cancels it.
     */
    private var timer: Timer? = null
    /**
     * The 2 s trailer runnable posted by showDetails; it is removed on pause and on every
     * showDetails call, so an earlier program's trailer is never scheduled.
     */
    private var pendingPlayRunnable: Runnable? = null

    // views dimmed while no content is shown
    private val viewsToHide by lazy {
        // These views are set to alpha 0.5 when showDetails gets null and back to 1 when it gets
        // details.
        listOf<View>(
            binding.categoryPreviewTitleLogo,
            binding.categoryPreviewTitle,
            binding.categoryPreviewDesc1,
            binding.categoryPreviewDesc2,
            binding.categoryPreviewInfo1,
            binding.categoryPreviewInfo2,
            binding.categoryPreviewInfo3,
        )
    }
    private val flagAdapter = FlagAdapter()

    /**
     * The last value passed to showDetails, including null.
     */
    var details: ProgramDetails? = null
    var playPreviewOnResume = true // enabled by default

    /**
     * While true, onPlaybackDataSource ignores incoming streams; onResume sets it back to false.
     */
    var fullscreenAsked = false

    init {
        // apply returns the lifecycle itself (or null), so the elvis branch below runs only when
        // no lifecycle was found, and then onPause never fires to stop the player.
        context.findLifecycle().apply {
            this?.addObserver(this@CategoryPreview)
        }?.let {
            // nothing to do
        } ?: run {
            Log.e("CategoryPreview", "Can't cast context as LifecycleOwner, the player will not stop on pause")
            FirebaseCrashlytics.getInstance().log("Can't cast context as LifecycleOwner, the player will not stop on pause")
        }

        // The image may have been dimmed to 0.5 by showDetails(null), so a new cross-fade restores
        // full opacity.
        binding.categoryPreviewImg.onStartCrossFadeListener = {
            binding.categoryPreviewImg.alpha = 1f
        }

        binding.categoryPreviewFlag.apply {
            adapter = flagAdapter
            addItemDecoration(NavigationItemDecoration(DEFAULT_INDEX, 1))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        Log.i("CategoryPreview", "onPause, release player")
        stopPlayback()
        // Stops the 2 s trailer runnable from scheduling playback while the screen is paused.
        pendingPlayRunnable?.run { removeCallbacks(this) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        // Re-enables inline previews after returning from a fullscreen screen.
        fullscreenAsked = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        // Only cancels loads here; onPause has already stopped the player.
        presenter.cancelLoading()
    }

    /**
     * Can be called repeatedly: a second call finds timer null and playerStarted false, and then
     * only cancels presenter loading again.
     */
    fun stopPlayback() {
        presenter.cancelLoading()

        timer?.run {
            timer?.cancel()
            timer?.purge()
            timer = null
        }

        // The video container is cleared and made transparent only when a player was started, so
        // the black backdrop set in createView goes away with it.
        if (playerStarted) {
            PlayerManager.stopAndRelease()
            binding.playerContainer.removeAllViews()
            binding.playerContainer.setBackgroundColor(Color.TRANSPARENT)
        }

        playerStarted = false
    }

    /**
     * Only null hides the view; an empty string still makes it visible with no text.
     */
    fun setTextOrHide(text: String?, view: TextView) {
        text?.let {
            view.run {
                visibility = VISIBLE
                setText(text)
            }
        } ?: run {
            view.visibility = GONE
        }
    }

    /**
     * The blocked check runs twice, once now and again when the timer fires, because the state may
     * change during the delay. Cancelling the previous timer means only the latest pending request
     * fires. TimerTask.run executes on the Timer's background thread.
     */
    fun schedulePlayback(contentId: Int) {
        if (context.isPlaybackBlocked()) return
        // start playback with a 1s delay
        timer?.cancel()
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    if (context.isPlaybackBlocked()) return
                    presenter.getTrailerPlaybackInfo(contentId)
                }
            }, 1000L)
        }
    }

    /**
     * The lint suppression covers the justificationMode constants assigned below.
     */
    @SuppressLint("WrongConstant")
    fun showDetails(programDetails: ProgramDetails?) {
        details = programDetails
        // Tears down the previous program's player and timers before any new state is applied.
        stopPlayback()
        pendingPlayRunnable?.run { removeCallbacks(this) }

        programDetails?.also {
            (programDetails as? ProgramInfo)?.let { programInfo ->
                pendingPlayRunnable?.run { removeCallbacks(this) }
                // For ProgramInfo, the first trailer id is scheduled 2 s after posting, and
                // schedulePlayback adds another 1 s, so the trailer is requested about 3 s after
                // showDetails.
                Runnable { programDetails.trailerIds?.firstOrNull()?.let { trailerId -> schedulePlayback(trailerId) } }.also { runnable ->
                    pendingPlayRunnable = runnable
                    postDelayed(runnable, 2000)
                }
            } ?: run {
                // Details that are not ProgramInfo get no trailer runnable; only the channel path
                // below can start playback.
                Log.d("CategoryPreview", "Not a StatHitDetails $it")
            }
            viewsToHide.forEach { it.alpha = 1f }

            // image
            it.posterUrl?.let { posterUrl ->
                binding.categoryPreviewImg.loadImage(
                    FormattedImgUrl(posterUrl, VideoHeight.H600),
                    BottomRightRoundedCornersTransformation(8, 0),
                )
            }

            // title image
            it.credits?.takeIf { context.canLoadImages() }?.let { url ->
                Glide.with(context).loadFormattedImgUrl(FormattedImgUrl(url, VideoHeight.H88))
                    .transform(FitCenter())
                    .into(binding.categoryPreviewTitleLogo)
                binding.categoryPreviewTitleLogo.visibility = VISIBLE
            } ?: run {
                // Clearing the drawable keeps the previous program's logo from staying in the
                // hidden view.
                binding.categoryPreviewTitleLogo.setImageDrawable(null)
                binding.categoryPreviewTitleLogo.visibility = GONE
            }

            binding.categoryPreviewDesc2.apply {
                // Favorites get five justified lines of synopsis; all other programs get three
                // plain lines.
                if (programDetails.isFavorite) {
                    maxLines = 5
                    justificationMode = JUSTIFICATION_MODE_INTER_WORD
                } else {
                    maxLines = 3
                    justificationMode = JUSTIFICATION_MODE_NONE
                }
            }

            binding.categoryPreviewCallToAction.visibility = if (programDetails.callToAction != null) View.VISIBLE else View.GONE
            binding.categoryPreviewCallToAction.setCallToAction(programDetails.callToAction)

            // The ring data arrives later in onStreamInfo.
            presenter.getLiveProgressRingData(programDetails)

            setTextOrHide(it.title, binding.categoryPreviewTitle)
            setTextOrHide(it.description, binding.categoryPreviewDesc1)
            setTextOrHide(it.synopsis, binding.categoryPreviewDesc2)

            val duration = it.duration?.let { formatDuration(it, DurationFormat.SHORT) }
            val rating = it.rating
            val episodeNumber = it.episodeNumber

            (StringBuilder().apply {
                // Example: duration "1h30", rating "12", no episode gives "1h30  |  12"; only an
                // episode "3" gives "3"; all three null give an empty string, which hides the row.
                append(duration ?: "")
                if (duration != null && (rating != null || episodeNumber != null)) {
                    append("  |  ")
                }
                append(rating ?: "")
                if (rating != null && episodeNumber != null) {
                    append("  |  ")
                }
                append(episodeNumber ?: "")
            }.toString().takeIf { it.isNotEmpty() })?.let {
                setTextOrHide(it, binding.categoryPreviewInfo1)
            } ?: run {
                binding.categoryPreviewInfo1.visibility = View.GONE
            }

            it.castings?.getDirectorNames()?.let {
                // If castings or the director names are null, the row is hidden instead of showing
                // the label with an empty value.
                setTextOrHide(resources.getString(R.string.preview_producer, it), binding.categoryPreviewInfo2)
            } ?: run {
                binding.categoryPreviewInfo2.visibility = View.GONE
            }

            it.castings?.getActorNames()?.let {
                setTextOrHide(resources.getString(R.string.preview_casting, it), binding.categoryPreviewInfo3)
            } ?: run {
                binding.categoryPreviewInfo3.visibility = View.GONE
            }

            // flags
            programDetails.items?.let { items ->
                flagAdapter.apply {
                    this.items = items
                    // The whole list is replaced, so the adapter redraws everything.
                    notifyDataSetChanged()
                }
                binding.categoryPreviewFlag.visibility = View.VISIBLE
            } ?: run {
                binding.categoryPreviewFlag.visibility = View.GONE
            }

            // youth badge
            binding.categoryPreviewYouthThumbnail.setParentalRating(programDetails.parentalRating)

            // player
            it.channelIds?.firstOrNull()?.run {
                // The channel id path schedules playback right away, with only the 1 s timer
                // delay.
                schedulePlayback(this)
            }
        } ?: run {
            // With no details, playback has already been stopped above and the panel is dimmed to
            // half opacity.
            binding.categoryPreviewImg.alpha = .5f
            viewsToHide.forEach { it.alpha = .5f }
        }
    }

    override fun onApiError(apiException: ApiException) {
        // Only logs the error, so the preview just stays without video.
        Log.e("CategoryPreview", "loadPlaybackInfoForVodTrailerId", apiException)
    }

    override fun onPlaybackDataSource(dataSource: PlayerDataSource.PlaybackDataSource) {
        // The view factory is registered before play, so PlayerManager has it when it builds the
        // video view.
        if (!fullscreenAsked) {
            PlayerManager.run {
                setPlayerManagerCallback(object : PlayerOverlayProvider() {
                    override fun createView(playerInterface: PlayerInterface): View {
                        // Clearing first keeps at most one video view in the container.
                        binding.playerContainer.removeAllViews()
                        return playerInterface.createVideoView(context, false).apply {
                            layoutParams = ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.MATCH_PARENT,
                                ConstraintLayout.LayoutParams.MATCH_PARENT
                            )
                        }.apply {
                            binding.playerContainer.setBackgroundColor(Color.BLACK)
                            // The container stays hidden on its black background until onReady
                            // makes it visible.
                            binding.playerContainer.visibility = View.GONE
                            binding.playerContainer.addView(this, 0)
                        }
                    }
                })

                // Set before play, so stopPlayback also releases a player that fails while
                // starting.
                playerStarted = true
                play(dataSource, object : player.events.PlayerListener() {
                    override fun onReady() {
                        binding.playerContainer.visibility = View.VISIBLE
                    }

                    override fun onEnded() {
                        stopPlayback()
                        playerStarted = false
                    }

                    override fun onError(playerError: PlayerError) {
                        showPlayerError(playerError, context)
                        // Non-fatal errors are only shown to the user, and playback continues.
                        if (playerError.isFatal) {
                            stopPlayback()
                            playerStarted = false
                        }
                    }
                })
            }
        }
    }

    /**
     * The ring shows whenever data is present, and its progress arc only when both start and end
     * are known. Example: a start time but no end shows the ring without the arc.
     */
    override fun onStreamInfo(progressRingData: LiveProgressRingData?) {
        progressRingData?.let {
            binding.categoryPreviewProgressRing.apply {
                setData(progressRingData, null)
                refreshData()
                visibility = View.VISIBLE
            }
            if (progressRingData.start != null && progressRingData.end != null) {
                binding.categoryPreviewProgressRing.setProgressVisibility(VISIBLE)
            } else {
                binding.categoryPreviewProgressRing.setProgressVisibility(GONE)
            }
        } ?: run {
            binding.categoryPreviewProgressRing.visibility = View.GONE
        }

        // This relies on showDetails having already set the logo's visibility. The shared
        // container is hidden only when both the logo and the ring are hidden.
        binding.categoryLogoAndProgressRingContainer.visibility =
            if (binding.categoryPreviewTitleLogo.visibility == GONE && binding.categoryPreviewProgressRing.visibility == GONE) {
                GONE
            } else {
                VISIBLE
            }
    }
}
