/*
 * Binds one catalog row: a horizontal grid of items next to a preview area with images, a title
 * and a player container. Each grid focus change goes to Debouncer with a TrailerFocusCallback.
 * When the preview is visible, focus also fills the preview immediately, and losing focus clears
 * it. The debounced callback calls scheduleTrailer, which arms a one-second Timer whose task
 * launches VodCatalogTrailerPlaybackLoader on the main dispatcher. stopTrailer, item clicks and
 * the host's ON_PAUSE all cancel the timer and job, stop the player and empty playerContainer.
 * trailerTimer and trailerJob are touched from both the main thread and the Timer thread, so every
 * access is synchronized on the holder.
 */
package net.soldenia.androidtv.ui.main.vod.catalog

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import app.parcel.UiVodItem
import app.services.Debouncer
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import focus.VodCollectionAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.views.CrossFader
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.services.player.PlayerManager
import playback.VideoHeight
import util.bitstream.Logger
import vod.catalog.VodCatalogTrailerPlaybackLoader
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.CoroutineContext

class VodCatalogTrailerViewHolder(
    view: View,
    onCatalogItemFocus: (UiVodItem) -> Unit,
    onCatalogItemClick: (UiVodItem) -> Unit,
) : RecyclerView.ViewHolder(view), CoroutineScope,
    LifecycleObserver {

    val gridView: HorizontalGridView = view.findViewById(R.id.vod_catalog_trailer_grid_view)
    val previewImage: CrossFader = view.findViewById(R.id.vod_catalog_trailer_preview_image)
    val previewInfoImage: CrossFader = view.findViewById(R.id.vod_catalog_trailer_preview_info_image)
    val previewInfoTitle: TextView = view.findViewById(R.id.vod_catalog_trailer_preview_info_title)
    val previewFocusBackground: View = view.findViewById(R.id.vod_catalog_trailer_preview_focus_background)
    val titleView: TextView = view.findViewById(R.id.vod_catalog_trailer_title)
    val playerContainer: ConstraintLayout = view.findViewById(R.id.player_container)

    var currentItem: UiVodItem? = null

    init {
        // Without a LifecycleOwner context, onPause is never called and the player is not released
        // on pause.
        Logger.lifecycleOf(itemView.context)?.addObserver(this)
            ?: Log.e("VodCatalogTrailerViewHolder", "Can't cast context as LifecycleOwner, the player will not stop on pause")

        gridView.setHasFixedSize(true)
        gridView.adapter = VodCollectionAdapter(
            { vodData, focused ->
                Debouncer.debounce(focused = focused,
                    callback = TrailerFocusCallback(onCatalogItemFocus, vodData, this))

                // With the preview hidden, focus only reaches the Debouncer, and currentItem stays
                // unchanged.
                if (previewImage.isVisible) {
                    if (focused) {
                        currentItem = vodData

                        vodData.previewImg?.let {
                            previewImage.loadImage(
                                FormattedImgUrl(it, VideoHeight.H1080),
                                CenterCrop(),
                                RoundedCorners(10)
                            )
                        }
                        vodData.itemImg?.let {
                            previewInfoImage.loadImage(
                                FormattedImgUrl(it, VideoHeight.H320),
                                CenterCrop(),
                                RoundedCorners(5)
                            )
                        }
                        previewInfoTitle.text = vodData.title
                        previewFocusBackground.isVisible = true
                    } else {
                        // Clearing currentItem makes a still-pending debounced callback find no
                        // trailer to schedule.
                        currentItem = null
                        stopTrailer()
                        previewFocusBackground.isVisible = false
                    }
                }
            },
            {
                // The trailer is stopped before the click is forwarded, so playback does not
                // continue behind the next screen.
                stopTrailer()
                onCatalogItemClick(it)
            }
        )
        gridView.setItemAlignmentOffsetPercent(0F)
        gridView.windowAlignmentOffsetPercent = 5F
    }

    /**
     * Besides stopping the trailer, this releases the shared player through PlayerManager.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        Log.i("VodCatalogTrailerViewHolder", "onPause, release player")
        stopTrailer()
        PlayerManager.stopAndRelease()
    }

    var trailerTimer: Timer? = null
    var trailerJob: Job? = null

    fun scheduleTrailer(trailerId: Int) {
        // Nothing is scheduled when Logger.isTelevision reports true for this context.
        if (Logger.isTelevision(itemView.context)) return
        synchronized(this) {
            // The new Timer replaces trailerTimer without cancelling the previous one; the
            // identity check in the task makes the older task do nothing.
            trailerTimer = Timer().also {
                it.schedule(object : TimerTask() {
                    override fun run() {
                        synchronized(this@VodCatalogTrailerViewHolder) {
                            // For example, focusing A and then B within one second leaves A's task
                            // seeing B's timer, so only B's trailer loads. A timer cleared by
                            // stopTrailer also fails this check.
                            if (trailerTimer !== it) return
                            trailerJob?.cancel()
                            // coroutineContext builds a fresh Job on every access, so this
                            // coroutine has no shared parent; only trailerJob can cancel it.
                            trailerJob = launch {
                                VodCatalogTrailerPlaybackLoader(trailerId, this@VodCatalogTrailerViewHolder).loadPlaybackInfoForTrailerId()
                            }
                        }
                    }
                }, 1000)
            }
        }
    }

    fun stopTrailer() {
        synchronized(this) {
            trailerJob?.cancel()
            trailerJob = null
            trailerTimer?.apply {
                cancel()
                purge()
            }
            trailerTimer = null
        }
        // Called outside the lock, and it runs even when no trailer was scheduled.
        PlayerManager.stop()
        // remove player view added
        playerContainer.removeAllViews()
        playerContainer.setBackgroundColor(android.graphics.Color.TRANSPARENT)
    }

    // A new job is created on each access
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.Main
}
