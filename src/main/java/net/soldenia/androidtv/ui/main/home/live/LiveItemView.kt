/*
 * Shows one live channel tile that grows from a small thumbnail to a large preview as its scale
 * goes from 0 to 1, and can play the channel's stream inside its player container. bindData fills
 * the image, title, EPG subtitle, progress ring and lock corner from a LiveData and keeps that
 * data for later refreshes. applyScale, driven by the enclosing line, resizes the tile and shows
 * text and ring only at full scale. play installs a PlayerOverlayProvider that puts the video view
 * into the container, then starts PlayerManager, whose listener hides the channel image once
 * playback is ready and the tile still has focus. The view observes the host lifecycle, so pausing
 * releases the player unless pausedForFullscreen was set, and resuming clears that flag and
 * refreshes the ring.
 */
package net.soldenia.androidtv.ui.main.home.live

import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.player2.TvPlayerSourceUrl
import app.ui.action.ActionClickListener2
import util.bitstream.canLoadImages
import util.bitstream.findLifecycle
import extensions.isLargeScreen
import com.bumptech.glide.Glide
import errors.displayError
import helpers.prepareVideoView
import helpers.toggleVisibility
import helpers.updateEpgSubtitleDisplayState
import live.LiveData
import live.LiveItemEndProgramAction
import live.ProgramUpdateHandler
import liveprogress.LiveProgressRingData
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.views.LockCorner
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerError
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.ui.views.LiveProgressRing
import playback.VideoHeight
import player.events.PlayerListener
import player.events.PlayerOverlayProvider
import java.util.Locale
import kotlin.math.roundToInt

class LiveItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), LifecycleObserver {

    /**
     * Tile sizes in pixels at scale 1 (huge) and scale 0 (small); applyScale interpolates linearly
     * between them, using the larger values whenever isLargeScreen is true.
     */
    private val hugeHeight get() = if (context.isLargeScreen()) 540 else 340
    private val hugeWidth get() = if (context.isLargeScreen()) 960 else 610
    private val smallHeight get() = if (context.isLargeScreen()) 480 else 280
    private val smallWidth get() = if (context.isLargeScreen()) 300 else 190

    var onEndProgramCallback: ((LiveData?, (LiveData) -> Unit) -> Unit)? = null
    var onFullscreenListener: ((LiveData) -> Unit)? = null
    private var data: LiveData? = null
    /**
     * Set only by play when a source is given, and cleared only by onPause after releasing the
     * player; onPause does nothing while it is false.
     */
    var playerActive = false
    /**
     * When true, the next ON_PAUSE leaves the player running; onResume always resets it to false.
     */
    var pausedForFullscreen = false
    /**
     * Filled by findCachedView; only views that were actually found are stored.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Last scale applied by applyScale. It starts at -1, outside the 0..1 range the line passes,
     * so the first call always resizes; bindData also reads it to show the subtitle only at full
     * scale.
     */
    private var focusRatio = -1f

    init {
        inflate(context, R.layout.live_item_view, this)

        // addObserver returns Unit, so this value is null only when no lifecycle was found for the
        // context, which is the case logged below.
        val lifecycleOwner = context.findLifecycle()?.addObserver(this)
        if (lifecycleOwner == null) {
            Log.e("LiveItemView", "Can't cast context as LifecycleOwner, the player will not stop on pause")
            FirebaseCrashlytics.getInstance().log("Can't cast context as LifecycleOwner, the player will not stop on pause")
        }
        setOnClickListener(ActionClickListener2(this, 2))
        // Clips children, including the video view, to the outline of the rounded background set
        // below.
        clipToOutline = true
        isFocusable = true
        background = ContextCompat.getDrawable(context, R.drawable.bg_round_corner)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Added again on attach because onDetachedFromWindow removes it, so a tile that is
        // detached and reattached still gets pause and resume events.
        context.findLifecycle()?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        context.findLifecycle()?.removeObserver(this)
        super.onDetachedFromWindow()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        if (playerActive) {
            if (pausedForFullscreen) {
                Log.i("LiveItemView", "onPause when go to fullscreen -> don't stop player")
            } else {
                Log.i("LiveItemView", "onPause, release player")
                PlayerManager.stopAndRelease()
                playerActive = false
            }
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        pausedForFullscreen = false
        // With no bound data the ring is hidden and stopped.
        updateProgress(data?.liveProgressRingData)
    }

    /**
     * Scale 0 gives the small tile and 1 the huge one. Example on a large screen at scale 0.5:
     * width 300 + round(660 × 0.5) = 630, height 480 + round(60 × 0.5) = 510, top margin 40 − 20 =
     * 20, side margins 12 + 4 = 16, and the image becomes 510 high by 906 wide (510 × 16 / 9,
     * truncated). layoutParams must already be MarginLayoutParams from the parent, as
     * LinearLayout's are, or the casts fail.
     */
    fun applyScale(scale: Float) {
        // An unchanged scale skips the resize and requestLayout entirely.
        if (focusRatio == scale) return
        layoutParams.width = smallWidth + ((hugeWidth - smallWidth) * scale).roundToInt()
        layoutParams.height = smallHeight + ((hugeHeight - smallHeight) * scale).roundToInt()

        // update UI
        (layoutParams as MarginLayoutParams).topMargin = 40 + (-40 * scale).roundToInt()
        (layoutParams as MarginLayoutParams).leftMargin = 12 + (8 * scale).roundToInt()
        (layoutParams as MarginLayoutParams).rightMargin = 12 + (8 * scale).roundToInt()
        (findCachedView(R.id.liveImage)!!).layoutParams.height = layoutParams.height
        (findCachedView(R.id.liveImage)!!).layoutParams.width = (layoutParams.height * 16f / 9f).toInt()

        // Exact comparison: text and ring appear only when the scroll puts this tile exactly at
        // full scale; any smaller scale hides them.
        if (scale == 1f) {
            data?.apply {
                liveProgressRingData?.let {
                    (findCachedView(R.id.liveProgressRing) as LiveProgressRing).apply {
                        // The ring is shown only when the program has both start and end times;
                        // otherwise its visibility is left unchanged here.
                        if (it.start != null && it.end != null) setProgressVisibility(View.VISIBLE)
                    }
                }
            }
            findCachedView(R.id.title)!!.visibility = View.VISIBLE
            (findCachedView(R.id.subtitle) as TextView).apply {
                // bindData puts placeholder text in for an empty but non-null subtitle, so only a
                // null subtitle stays hidden at full scale.
                if (text != null && text.isNotEmpty()) visibility = View.VISIBLE
                else visibility = View.GONE
            }
        } else {
            (findCachedView(R.id.liveProgressRing) as LiveProgressRing).setProgressVisibility(View.GONE)
            findCachedView(R.id.title)!!.visibility = View.GONE
            findCachedView(R.id.subtitle)!!.visibility = View.GONE

        }
        requestLayout()
        // Stored after the layout change so the early return above matches only scales already
        // applied.
        focusRatio = scale
    }

    /**
     * True on a large screen whose manufacturer name, upper-cased, does not contain SONY.
     */
    fun isNonSonyTv() : Boolean{
        return context.isLargeScreen() && (Build.MANUFACTURER.uppercase(Locale.ROOT).indexOf("SONY") ?: -1) < 0
    }

    /**
     * Drops any video view and shows the channel image again through updateFocus(false); the
     * player itself is not stopped here.
     */
    fun resetPlayer() {
        (findCachedView(R.id.player_container) as ConstraintLayout).removeAllViews()
        updateFocus(hasFocus = false)
    }

    /**
     * Order matters: the container is cleared and the overlay callback installed before
     * PlayerManager.play, so the video view the manager asks for lands in this tile's container.
     * With a null source only the reset and callback happen, and playerActive is left unchanged.
     */
    fun play(playerSourceUrl: TvPlayerSourceUrl?, tokenPromo: String?) {
        Log.d("LiveItemView", "call play method")
        // reset view and player state
        resetPlayer()
        val playerManagerCallback = object : PlayerOverlayProvider() {
            override fun createView(playerInterface: PlayerInterface): View {
                (findCachedView(R.id.player_container) as ConstraintLayout).removeAllViews()
                return playerInterface.createVideoView(context, false).apply {
                    layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    )
                    setBackgroundColor(Color.BLACK)
                    (findCachedView(R.id.player_container) as ConstraintLayout).addView(this, 0)
                    this.prepareVideoView()
                }
            }
        }
        PlayerManager.setPlayerManagerCallback(playerManagerCallback)

        if (playerSourceUrl != null) {
            playerActive = true
            // channelNumber comes from the last bound data and is null if bindData was never
            // called.
            val playerDataSource = PlayerDataSource.LiveDataSource(
                playerSourceUrl, data?.channelNumber, tokenPromo = tokenPromo
            )


            PlayerManager.play(playerDataSource, object : PlayerListener() {
                override fun onReady() {
                    // A tile that lost focus before playback became ready keeps showing its image.
                    if (hasFocus()) {
                        Log.d("LiveItemView", "Player is playing")
                        updateFocus(hasFocus = true)
                    }
                }

                override fun onError(error: PlayerError) {
                    error.displayError(context)
                    // Only fatal errors bring the channel image back; other errors are just
                    // displayed.
                    if (error.isFatal) updateFocus(hasFocus = false)
                }

                override fun onCydaZaRequest() {
                    PlayerManager.stopAndRelease()
                }

                override fun onNeedSubscription() {
                    // Channels flagged isCanalPlusGroup are handed back to PlayerManager; others
                    // stop the player and refresh the lock corner.
                    if (data?.isCanalPlusGroup == true) {
                        PlayerManager.onCanalNeedSubscription()
                    } else {
                        PlayerManager.stopAndRelease()
                        (findCachedView(R.id.liveLockCorner) as LockCorner).updateView()
                    }
                }
            })
        }
    }

    /**
     * Declared after init, so it is still null while init runs; nothing in init reads it. It goes
     * to the ring on every updateProgress call with data.
     */
    private val progressCallback: () -> Unit = LiveItemEndProgramAction(this)

    val focusChangeCallback: (LiveData) -> Unit = ProgramUpdateHandler(this)

    /**
     * Null hides and stops the ring; otherwise the ring gets the data plus the end-of-program
     * callback and recomputes itself.
     */
    fun updateProgress(data: LiveProgressRingData?) {
        if (data == null) {
            (findCachedView(R.id.liveProgressRing) as LiveProgressRing).apply {
                setProgressVisibility(View.GONE)
                stopProgress()
            }
        } else {
            (findCachedView(R.id.liveProgressRing) as LiveProgressRing).apply {
                setData(data, progressCallback)
                refreshData()
            }
        }
    }

    /**
     * Stores the data first because applyScale, onResume and play read it later. Subtitle cases:
     * null gives empty, hidden text; empty gives the empty_epg placeholder; anything else is shown
     * as is, visible only at full scale. The image loads only when canLoadImages allows it.
     */
    fun bindData(data: LiveData) {
        this.data = data

        if (context.canLoadImages()) {
            Glide.with(context).loadFormattedImgUrl(
                FormattedImgUrl(
                    data.backgroundUrl,
                    VideoHeight.H540
                )
            ).into(findCachedView(R.id.liveImage) as ImageView)

        }
        (findCachedView(R.id.title) as TextView).text = data.title
        if (data.subtitle != null) {
            (findCachedView(R.id.subtitle) as TextView).text =
                if (data.subtitle.isEmpty()) {
                    resources.getString(R.string.empty_epg)
                } else {
                    data.subtitle
                }
            (findCachedView(R.id.subtitle) as TextView).apply {
                updateEpgSubtitleDisplayState(isActuallyVisible = focusRatio == 1f)
            }
        } else {
            (findCachedView(R.id.subtitle) as TextView).text = ""
            (findCachedView(R.id.subtitle) as TextView).apply { updateEpgSubtitleDisplayState(isActuallyVisible = false)}
        }
        updateProgress(data.liveProgressRingData)
        (findCachedView(R.id.liveLockCorner) as LockCorner).apply {
            // The lock corner gets the program start's time value, or null when there is no ring
            // data or no start.
            setStreamType(data.streamType, data.liveProgressRingData?.let { liveProgress -> liveProgress.start?.let { date -> date.time } })
        }
        (findCachedView(R.id.liveImage)!!).contentDescription = data.channelName + " - " + data.title
    }

    /**
     * True hides the channel image and false shows it; play's listener and resetPlayer call this,
     * not view focus changes.
     */
    fun updateFocus(hasFocus: Boolean) {
        Log.i("LiveItemView", "updateViewForFocus: hasFocus = [$hasFocus]")
        findCachedView(R.id.liveImage)!!.toggleVisibility(!hasFocus, true)
    }

    fun getBackgroundImg(): String? = data?.backgroundUrl

    fun getData(): LiveData? = data

    fun setData(data: LiveData) {
        bindData(data)
    }

    /**
     * Misses are not cached, so an id absent from the layout is searched again on every call, and
     * callers using !! then throw.
     */
    private fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
