/*
 * A TV player overlay for browsing channels with the D-pad. It shows the focused channel's
 * details, a preview image, a progress ring and the next seven channels, and it can open a grid of
 * upcoming programs. Key presses move currentIndex and call updateCurrentChannel, which refreshes
 * the views and resets the presenter's state. Pressing right asks PlayerEpgPresenter for programs,
 * which come back through onProgramsLoaded into the adapter. Confirming or jumping by number hands
 * a channel to the ChannelActionListener, while previousIndex remembers the last committed channel
 * so Back can restore it.
 */
package net.soldenia.androidtv.ui.views.playerepg

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.player.ChannelActionListener
import app.player.PlayerChannelData
import app.services.Debouncer
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.PlayerEpgBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import com.bumptech.glide.Glide
import playback.VideoHeight
import formatting.formatChannelNumber
import util.bitstream.loadImage
import util.bitstream.showToast
import app.util.getCircular
import id.NextProgramsAdapter
import id.NextProgramsItemDecoration
import id.PlayerEpgItemLambda
import id.PlayerEpgPresenter
import id.ProgramListListener
import id.RequestMoreProgramsAction
import id.ChannelLogoLoader

/**
 * Inflates its own binding and serves as the ProgramListListener of its presenter; programs must
 * be set before navigation does anything useful, since indexes are checked against or taken modulo
 * its size.
 */
class PlayerEpg(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0, 0), ProgramListListener {
    /**
     * Index of the last channel handed to the listener; Back restores currentIndex to it, so
     * browsing without confirming leaves the committed channel unchanged.
     */
    var previousIndex: Int = 0
    /**
     * Index in programs of the channel shown in focus; up and down wrap it around both ends of the
     * list.
     */
    var currentIndex: Int = 0

    val binding by viewBinding<PlayerEpgBinding>(CreateMethod.INFLATE)
    /** List of all the channels */
    var programs: List<PlayerChannelData> = emptyList()
    /**
     * Program focused in the next programs grid.
     * Will be null when the channel selection changes.
     */
    private var currentProgram: PlayerChannelData? = null
    /** the preview url of the current channel */
    var currentLogoUrl: String = ""
    var listener: ChannelActionListener? = null
    /** Channel number requested while the channels were not loaded yet */
    var pendingChannelNumber: Int? = null

    /**
     * The presenter reports back through onProgramsLoaded; its channelId, lastRequestedStart and
     * programs fields are reset by updateCurrentChannel when focus changes channel.
     */
    val presenter = PlayerEpgPresenter(this)
    /**
     * Both item callbacks and requests for more programs are routed back through this view.
     */
    private var adapter = NextProgramsAdapter(PlayerEpgItemLambda(this), RequestMoreProgramsAction(this))

    /**
     * Closes the presenter on the stop event; this runs only if the view is registered as an
     * observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun pauseCall() {
        presenter.close()
    }

    init {
        binding.playerEpgChannelFocusedLiveProgress.setProgressVisibility(View.VISIBLE)
        binding.playerEpgChannelSubFocusNext.apply {
            setHasFixedSize(true)
            adapter = this@PlayerEpg.adapter
            addItemDecoration(NextProgramsItemDecoration())
            // init grid view look
            itemAlignmentOffsetPercent = 0f
            windowAlignmentOffsetPercent = 0f
            // remove default animations
            itemAnimator = null
        }
    }

    /**
     * Force player to go to a specific channel using its number
     */
    fun goToChannelNumber(channelNumber: Int) {
        // return error / wait message if data not ready
        if (programs.isEmpty()) {
            // With no channels yet, the number is kept in pendingChannelNumber and a loading toast
            // replaces the unknown-channel error.
            pendingChannelNumber = channelNumber
            context.showToast(R.string.live_channels_loading, long = true)
            return
        }

        var error = true
        // Matching is by channel number, not position, and the first match wins; for example, with
        // numbers [1, 5, 7], requesting 5 gives index 1.
        programs.indexOfFirst { it.channelNumber == channelNumber }.let { index ->
            if (index >= 0) {
                Log.i("PlayerEpg", "goToChannelNumber index $index")
                // Only previousIndex changes, not currentIndex, so the focused EPG row stays put
                // while the listener switches playback.
                previousIndex = index
                // The error is cleared only when a listener is set and its onChannelSelected
                // result is non-null; with no listener, the unknown-channel toast shows even for a
                // found channel.
                if (programs.getOrNull(index)?.let { listener?.onChannelSelected(it) } != null) {
                    error = false
                }
            }
        }
        if (error) {
            // unknown channel
            context.showToast(R.string.error_unknown_channel, long = true)
        }
    }

    /**
     * Focus the EPG on a specific channel using its number
     */
    fun goToChannelId(channelId: Int) {
        // return error / wait message if data not ready
        if (programs.isEmpty()) {
            // The value is stored the same way as in goToChannelNumber and is compared with
            // channelNumber below.
            pendingChannelNumber = channelId
            context.showToast(R.string.live_channels_loading, long = true)
            return
        }

        var error = true
        programs.indexOfFirst { it.channelNumber == channelId }.let { index ->
            if (index >= 0) {
                // Unlike goToChannelNumber, this moves focus without notifying the listener, and
                // passing false hides the grid and clears the presenter.
                currentIndex = index
                updateCurrentChannel(false)
                error = false
            }
        }
        if (error) {
            // unknown channel
            context.showToast(R.string.error_unknown_channel, long = true)
        }
    }

    // User interaction

    fun isSubFocusVisible() = binding.playerEpgChannelSubFocusNext.isVisible

    fun isDisplayed() = isVisible

    /**
     * If a grid program is focused, the listener gets a menu request for it and the overlay stays
     * open; otherwise the focused channel becomes the committed one, is sent to the listener, and
     * the overlay hides.
     */
    fun confirmSelection() {
        currentProgram?.also {
            listener?.onChannelMenuRequested(it)
        } ?: run {
            previousIndex = currentIndex
            programs.getOrNull(previousIndex)?.also {
                listener?.onChannelSelected(it)
            } ?: run {
                // Shown when currentIndex falls outside programs, for example with an empty list.
                Toast.makeText(context, R.string.error_generic, Toast.LENGTH_LONG).show()
            }
            isVisible = false
        }
    }

    /**
     * Preload the logo of a channel in the image cache
     */
    private fun preloadLogo(program: PlayerChannelData) {
        // Loading the H88 formatted url into Glide's cache lets a later load of the same url come
        // from the cache.
        program.urlLogo?.let { urlLogo ->
            Glide.with(context).loadFormattedImgUrl(FormattedImgUrl(urlLogo, VideoHeight.H88)).preload()
        }
    }

    /**
     * Set EPG of a channel
     *
     * @param keepSubFocus does this channel update keep the subfocus view visible
     */
    fun updateCurrentChannel(keepSubFocus: Boolean) {
        // Stops on an index past the end, for example after programs shrinks; a negative index
        // passes here, but getOrNull below skips it.
        if (currentIndex >= programs.size) {
            Log.e("PlayerEpg", "Corrupt state: currentSearchingIndex = $currentIndex, " +
                    "data = $programs")
            return
        }
        Log.i("PlayerEpg", "CurrentIndex: $currentIndex, Data size: ${programs.size}")

        // A real channel change hides the grid and its left arrow and wipes the presenter's
        // channel, start and programs, so the next right press makes a fresh request.
        if (!keepSubFocus) {
            binding.playerEpgChannelSubFocusNext.isVisible = false
            binding.playerEpgChannelArrowLeft.isVisible = false
            currentProgram = null
            presenter.channelId = null
            presenter.lastRequestedStart = null
            presenter.programs = emptyList()
            // clear the next programs list
            onProgramsLoaded(presenter.programs)
        }
        programs.getOrNull(currentIndex)?.let { channel ->
            binding.playerEpgChannelNumFocused.text = channel.channelNumber?.let { formatChannelNumber(it) }
            binding.playerEpgChannelSubFocus.text = channel.timing
            binding.playerEpgChannelNameFocused.text = channel.channelName
            binding.playerEpgChannelTitleFocused.text = channel.title
                    ?: resources.getString(R.string.live_prog_no_title)
            binding.playerEpgChannelLock.setChannelAccess(channel.channelAccess, channel.liveProgressRingData?.start?.time)

            // Cancelling first means fast scrolling loads only the preview of the channel where
            // the user pauses for 200 ms; a channel without urlPreview still cancels the pending
            // load.
            Debouncer.apply {
                cancel()
                channel.urlPreview?.let { newLogoUrl ->
                    if (newLogoUrl != currentLogoUrl) {
                        // Clearing the old image right away keeps the previous channel's preview
                        // from showing during the delay.
                        Glide.with(context).clear(binding.playerEpgChannelPreviewFocused)
                        debounce(true, ChannelLogoLoader(this@PlayerEpg, newLogoUrl), 200)
                    }
                }
            }
            // refresh the progress ring
            channel.liveProgressRingData?.let { ringData ->
                binding.playerEpgChannelFocusedLiveProgress.apply {
                    setData(ringData, null)
                    setProgressVisibility(View.VISIBLE)
                    refreshData()
                }
            }
        }
        if (programs.isNotEmpty()) {
            programs.run {
                // The seven rows show the channels after the focused one; offsets past the end go
                // to getCircular, so currentIndex 8 of 10 asks for 9 through 15.
                binding.item1.bind(getCircular(currentIndex + 1))
                binding.item2.bind(getCircular(currentIndex + 2))
                binding.item3.bind(getCircular(currentIndex + 3))
                binding.item4.bind(getCircular(currentIndex + 4))
                binding.item5.bind(getCircular(currentIndex + 5))
                binding.item6.bind(getCircular(currentIndex + 6))
                binding.item7.bind(getCircular(currentIndex + 7))
            }
        }

        Log.v("PlayerEpg", "preloadLogos")
        if (programs.isNotEmpty()) {
            programs.run {
                // Warms the cache with the logos of the four channels beyond the visible rows and
                // of the four behind, so one step in either direction finds them ready.
                preloadLogo(getCircular(currentIndex + 8))
                preloadLogo(getCircular(currentIndex + 9))
                preloadLogo(getCircular(currentIndex + 10))
                preloadLogo(getCircular(currentIndex + 11))
                // previous channels, wrapping around the start of the list
                preloadLogo(getCircular(currentIndex - 1))
                preloadLogo(getCircular(currentIndex - 2))
                preloadLogo(getCircular(currentIndex - 3))
                preloadLogo(getCircular(currentIndex - 4))
            }
        }
    }

    override fun onProgramsLoaded(programs: List<PlayerChannelData>) {
        // Called by the presenter and with an empty list to clear the grid; focus moves into the
        // grid only for a non-empty list, posted to run on a later pass of the main thread rather
        // than during the submit.
        adapter.submitPrograms(programs)

        if (programs.isNotEmpty()) {
            binding.playerEpgChannelSubFocusNext.post {
                binding.playerEpgChannelSubFocusNext.requestFocus()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var handled = true
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Up moves to the next index and wraps from the last to 0, so 4 of 5 goes to 0;
                // with an empty list the index stays and updateCurrentChannel returns at its
                // guard.
                val dataSize = programs.size.takeIf { it > 0 }
                dataSize?.let {
                    currentIndex = (currentIndex + 1) % it
                    Log.v("PlayerEpg", "dispatchKeyUp new index: $currentIndex - data size: $it")
                }
                updateCurrentChannel(false)
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Down steps back and wraps from 0 to the last index; with an empty list this
                // yields -1, which updateCurrentChannel tolerates through getOrNull.
                currentIndex--
                if (currentIndex < 0) {
                    currentIndex = programs.size - 1
                }
                Log.v("PlayerEpg", "dispatchKeyUp new index: $currentIndex - data size: ${programs.size}")
                updateCurrentChannel(false)
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Left is consumed only while the grid is hidden; while it shows, returning false
                // leaves the key to the default focus handling.
                handled = !isSubFocusVisible()
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (isSubFocusVisible()) {
                    handled = false
                } else if (programs.isNotEmpty()) {
                    // While the grid already shows, the key passes on; otherwise the loader is
                    // shown and programs are requested from the current epoch second, unless the
                    // presenter already holds this channel, in which case its earlier list is
                    // kept.
                    programs.getOrNull(currentIndex % programs.size)?.channelId
                        ?.let { channelId ->
                            adapter.apply {
                                showLoader = true
                                notifyDataSetChanged()
                            }
                            if (presenter.channelId == channelId) {
                                Log.i(
                                    "PlayerEpgPresenter",
                                    "requestNewNextPrograms with same channelId as current $channelId"
                                )
                            } else {
                                presenter.channelId = channelId
                                presenter.requestNextPrograms(
                                    context,
                                    channelId,
                                    System.currentTimeMillis() / 1000
                                )
                            }
                            binding.playerEpgChannelSubFocusNext.apply {
                                isVisible = true
                                requestFocus()
                            }
                        }
                }
            }
            KeyEvent.KEYCODE_BACK -> {
                // Back discards browsing: focus returns to the committed index and the overlay
                // hides, but the views are not redrawn until the next updateCurrentChannel.
                currentIndex = previousIndex
                isVisible = false
            }
            else -> handled = false
        }
        return handled
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Selection acts on key release, not key press.
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // Notify listener for channel selection changed.
                confirmSelection()
                true
            }
            else -> super.onKeyUp(keyCode, event)
        }
    }

    companion object {
        @JvmStatic
        fun bindChannel(view: PlayerEpg, channelData: PlayerChannelData?) {
            view.binding.playerEpgChannelArrowLeft.isVisible = channelData != null
            view.currentProgram = channelData
            val channel = channelData ?: view.programs.getOrNull(view.currentIndex % view.programs.size) ?: return
            view.binding.playerEpgChannelNameFocused.text = channel.channelName
            view.binding.playerEpgChannelTitleFocused.text = channel.title
                    ?: view.resources.getString(R.string.live_prog_no_title)
            view.binding.playerEpgChannelLock.setChannelAccess(channel.channelAccess, channel.liveProgressRingData?.start?.time)

            channel.urlPreview?.let { urlLogo ->
                // manually load preview img
                if (urlLogo != view.currentLogoUrl) {
                    view.currentLogoUrl = urlLogo
                    view.binding.playerEpgChannelPreviewFocused.loadImage(
                            FormattedImgUrl(urlLogo, VideoHeight.H200)
                    )
                }
            }
        }
    }
}
