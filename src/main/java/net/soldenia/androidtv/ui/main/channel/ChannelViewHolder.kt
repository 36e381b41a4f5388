/*
 * Shows one channel in a list: title, subtitle, number, stream-type corner and a live progress
 * ring, with a live preview player drawn over the channel image. The holder observes the hosting
 * lifecycle. On pause it releases the shared PlayerManager unless a click has moved playback to
 * full screen. On resume it restarts the progress ring and clears that full-screen flag.
 * startStream plays an unlocked channel directly or passes it to onItemAction first. When a
 * program ends, onItemAction supplies a refreshed item, which handleProgramUpdate applies only if
 * it matches the channel still bound.
 */
package net.soldenia.androidtv.ui.main.channel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.animation.AnimatorSet
import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import errors.displayError
import formatting.formatChannelNumber
import helpers.prepareVideoView
import util.bitstream.findLifecycle
import net.soldenia.androidtv.databinding.ChannelItemBinding
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerError
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerManager
import app.ui.listeners.ViewItemListener
import app.channel.PlayUnlockedChannel
import app.channel2.ChannelItem
import net.soldenia.core.model.PlayerStreamType
import player.events.PlayerListener
import player.events.PlayerOverlayProvider

class ChannelViewHolder(
    binding: ChannelItemBinding,
    onItemClickListener: ViewItemListener<ChannelItem>,
    val onItemAction: ((ChannelItem?, (ChannelItem) -> Unit) -> Unit)?
) : RecyclerView.ViewHolder(binding.root), LifecycleObserver {

    /** The item currently bound to this holder. */
    var currentItem: ChannelItem? = null
    var state: Int = 1
    /** Whether this holder has started the player. */
    var playerStarted: Boolean = false
    var animatorSet: AnimatorSet? = null
    /** A handler on the main looper. */
    val handler = Handler(itemView.context.mainLooper)

    /** The global container of the item. */
    private val container = binding.content
    /** The image view of the channel. */
    val channelImage = binding.channelImage
    /** The progress ring view. */
    val liveProgressRing = binding.channelProgressRing
    /** The channel number view. */
    val channelNumber = binding.channelNumber
    /** The lock icon (or other icon based on the program streaming type). */
    val lockCorner = binding.channelLockCorner

    /**
     * The container of the live player view.
     *
     * The player view is shown over the channel image ([channelImage]).
     */
    private val playerContainer = binding.playerContainer

    /** The title view. */
    private val titleView = binding.channelTitle
    /** The subtitle view. */
    private val subtitleView = binding.channelSubtitle

    /**
     * Set on click so that onPause keeps the player running into full screen; onResume clears it.
     */
    var fullscreen = false

    init {
        // Observe the context's lifecycle so the player is released on pause
        val lifecycle: Lifecycle? = itemView.context.findLifecycle()
        // Without a lifecycle the holder never receives onPause, so the player is not released by
        // it; the failure is only logged.
        lifecycle?.let {
            it.addObserver(this)
        } ?: run {
            "Can't cast context as LifecycleOwner, the player will not stop on pause".let { msg ->
                Log.e(TAG, msg)
                FirebaseCrashlytics.getInstance().log(msg)
            }
        }

        // Clicks are ignored while no item is bound.
        itemView.setOnClickListener {
            currentItem?.let {
                // The player keeps running into the full-screen player.
                fullscreen = true
                PlayerManager.startTransitionWithoutView()
                onItemClickListener.onItemClick(itemView, it)
            }
        }

        playerContainer.clipToOutline = true
        channelImage.clipToOutline = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        // Only a holder that started the player releases it, and playerStarted is cleared so that
        // a second pause does nothing.
        if (playerStarted) {
            if (fullscreen) {
                Log.i(TAG, "onPause when go to fullscreen -> don't stop player")
            } else {
                Log.i(TAG, "onPause, release player")
                PlayerManager.stopAndRelease()
                playerStarted = false
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        currentItem?.liveProgressRingData?.let { liveProgressRingData ->
            liveProgressRing.setData(liveProgressRingData, ::onProgramEndedCallback)
            liveProgressRing.refreshData()
        }

        fullscreen = false
    }

    /** Called when the end of the current program is reached. */
    fun onProgramEndedCallback() {
        // The refreshed item goes through handleProgramUpdate, which drops it if the holder has
        // since been bound to another channel.
        onItemAction?.invoke(currentItem) { updatedItem -> handleProgramUpdate(this, updatedItem) }
    }

    /** Clear the player view. */
    fun clearPlayer() {
        channelImage.visibility = View.VISIBLE
        playerContainer.removeAllViews()
    }

    /** Start the live player for [url], its view being created in [PlayerOverlayProvider.createView]. */
    fun startPlayer(url: PlayerSourceUrl?, channelName: String?) {
        // Any previous video view is removed and the image is shown again before a new playback
        // starts.
        clearPlayer()

        PlayerManager.setPlayerManagerCallback(object : PlayerOverlayProvider() {
            override fun createView(pi: PlayerInterface): View {
                return pi.createVideoView(itemView.context, false).apply {
                    layoutParams = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    setBackgroundColor(Color.BLACK)
                    elevation = 10f

                    // Emptying the container before adding ensures it holds only this one video
                    // view, at index 0.
                    playerContainer.removeAllViews()
                    playerContainer.addView(this, 0)
                    prepareVideoView()
                }
            }
        })

        // With a null url the callback is still registered, but nothing plays and playerStarted
        // stays false.
        url?.let {
            playerStarted = true
            PlayerManager.play(
                PlayerDataSource.LiveDataSource(url, currentItem?.number, channelName = channelName),
                object : PlayerListener() {
                    override fun onReady() {
                        // The image is hidden only while this holder still counts as playing, so a
                        // ready event after a fatal error or a pause leaves it visible.
                        if (playerStarted) {
                            channelImage.visibility = View.INVISIBLE
                        }
                    }

                    override fun onError(error: PlayerError) {
                        error.displayError(itemView.context)
                        // Non-fatal errors are shown but playback continues; a fatal one resets
                        // the holder to the channel image.
                        if (error.isFatal) {
                            playerStarted = false
                            clearPlayer()
                        }
                    }

                    override fun onNeedSubscription() {
                        // Channels with isCanalGroup hand the subscription case to PlayerManager;
                        // others stop playback and refresh the lock corner.
                        if (currentItem?.isCanalGroup == true) {
                            PlayerManager.onCanalNeedSubscription()
                        } else {
                            PlayerManager.stopAndRelease()
                            lockCorner.updateView()
                        }
                    }

                    override fun onCydaZaRequest() {
                        PlayerManager.stopAndRelease()
                    }
                })
        }
    }

    fun bindItem(item: ChannelItem) {
        titleView.text = item.title
        subtitleView.text = item.subtitle
        channelNumber.text = formatChannelNumber(item.number)
        lockCorner.setStreamType(item.streamType, item.liveProgressRingData?.start?.time)
        // With a null channelName the description begins with the separator, for example " -
        // News".
        container.contentDescription = "${item.channelName ?: ""} - ${item.title}"
    }

    /** Applies an updated item of the same channel (program change). */
    fun updateProgram(updatedItem: ChannelItem) = handleProgramUpdate(this, updatedItem)

    /** Starts the preview of the focused channel; a locked one is checked again first. */
    fun startStream() {
        val item = currentItem ?: return
        // Only the focused item may start a preview.
        if (!itemView.hasFocus()) return
        // An UNLOCK stream plays at once; any other type is passed to onItemAction together with a
        // PlayUnlockedChannel action.
        if (item.streamType == PlayerStreamType.UNLOCK) {
            startPlayer(item.playerSourceUrl, item.channelName)
        } else {
            onItemAction?.invoke(item, PlayUnlockedChannel(this, item.channelId))
        }
    }

    private companion object {
        private val TAG = ChannelViewHolder::class.java.simpleName

        fun handleProgramUpdate(holder: ChannelViewHolder, updatedItem: ChannelItem) {
            Log.i(TAG, "updateProgramListener currentid ${holder.currentItem?.channelId}, updateid ${updatedItem.channelId}")
            // Matching by channelId discards updates that arrive after the holder was recycled to
            // another channel.
            if (holder.currentItem?.channelId == updatedItem.channelId) {
                holder.bindItem(updatedItem)
                holder.currentItem = updatedItem
                // The onResume delayed by 100 ms re-runs the progress ring setup with the new
                // item's data and clears fullscreen.
                holder.handler.postDelayed({ holder.onResume() }, 100)
            }
        }

        const val DEFAULT_INDEX = 0
    }
}
