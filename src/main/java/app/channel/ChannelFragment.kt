/*
 * Shows the channel list as a four-column vertical grid and tracks which grid row has focus so
 * remote key presses can move the main menu and report back to the caller. ChannelPresenter loads
 * the channels; onItemsUpdated diffs them into a ChannelListAdapter that exists only after
 * onViewCreated, so every adapter use is null-guarded. Selection, background image, key handling
 * and the channel-number dialog all meet in goToPosition, which selects a grid cell and recomputes
 * currentRow. onResume reloads the channels and restarts or gates playback for the holder the
 * adapter has bound.
 */
package app.channel

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import analytics.Analytics
import app.ui.base.BaseImageFragment
import app.ui.base.ScreenTrackable
import app.extensions.isPlaybackBlocked
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.FragmentChannelBinding
import app.ui.listeners.ImageUrlListener
import app.ui.listeners.ViewItemListener
import app.channel2.ChannelItem
import app.navigation.Route
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.services.player.IDashPlayer
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import app.player.ChannelNumberDialog
import kotlin.math.abs

class ChannelFragment : BaseImageFragment<Any>(), ChannelListListener, ScreenTrackable {

    /**
     * Returned as this screen's route by getScreenInfo.
     */
    private val tabType = Route.CHANNELS
    private val columnCount = 4
    /**
     * Index of the focused grid row, kept in step with the selection by resolveLayoutRes and
     * goToPosition.
     */
    var currentRow = 0

    var adapter: ChannelListAdapter? = null
    private val presenter: ChannelPresenter = ChannelPresenter(this)
    private val binding by viewBinding(FragmentChannelBinding::class.java)

    override fun getHeaderView() = binding.channelGridView

    override fun onPreload() {
        // Force to get the channels
        presenter.getChannelItems()

        // Set the source to channel list
        Analytics.instance.source = GAVideoSource.CHANNEL_LIST
    }

    override fun resolveLayoutRes(keyCode: Int): Int {
        // Reading parentalLock here builds the dialog lazily on the first key press; when the
        // dialog consumes a number key, 1 is returned and the row stays unchanged.
        if (parentalLock?.handleNumberKey(keyCode) == true) {
            return 1
        }

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Last row index as (items - 1) / columnCount: 10 items give 9 / 4 = 2, so rows 0
                // to 2. With no items, -1 / 4 truncates to 0, so the row never moves.
                val count = ((adapter?.items?.size ?: 0) - 1) / columnCount
                if (currentRow < count) {
                    currentRow += 1
                }
                // Only the move from row 0 to row 1 changes the menu level; later moves down leave
                // it alone.
                if (currentRow == 1) {
                    (activity as MainActivity).showMenuLevel(3)
                }
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                // At the top row, 3 is returned without changing currentRow. Leaving row 1 for row
                // 0 resets the menu level to 2.
                if (currentRow == 0) {
                    return 3
                }
                if (currentRow == 1) {
                    (activity as MainActivity).showMenuLevel(2)
                }
                currentRow -= 1
            }
        }

        return 2
    }

    override fun createPresenter(): Any = presenter

    override fun getBackgroundUrl(): FormattedImgUrl? {
        // Null when the view has not built the adapter yet.
        val adapter = adapter ?: return null

        return if (adapter.items.isEmpty()) {
            null
        } else {
            // The background follows the adapter's selected item, and is null when that item or
            // its image is null.
            adapter.items[adapter.selectedIndex]?.imgUrl
        }
    }

    override fun isEmptyState(): Boolean {
        // Make sure that our position is at the first position
        return if (currentRow > 0) {
            currentRow = 0
            goToPosition(0)
            true
        // Do nothing
        } else false
    }

    override fun refreshContent() {
        goToPosition(0)
    }

    fun goToPosition(position: Int) {
        // A missing channel arrives as -1 from indexOfFirst and is rejected here with a log entry
        // and a toast.
        if (position < 0 || position > adapter?.itemCount ?: 0) {
            Log.w(TAG, "the position $position not exist")
            Toast.makeText(context, R.string.error_unknown_channel, Toast.LENGTH_LONG).show()
            return
        }

        Log.i(TAG, "goToPosition $position")

        val verticalGridView = binding.channelGridView
        val selectedIndex = verticalGridView?.selectedPosition ?: 0

        // With columnCount 4 the limit is 8 positions: from index 2, a move to 9 (distance 7)
        // scrolls smoothly, and a move to 10 jumps straight there.
        if (abs(position - selectedIndex) < columnCount * 2) {
            // Close enough to scroll smoothly
            verticalGridView?.setSelectedPositionSmooth(position)
        } else {
            verticalGridView?.setSelectedPosition(position)
        }

        // The row is the integer quotient, so position 9 gives row 2, and the menu is reset to
        // level 2 only when the new row is 0.
        currentRow = position / columnCount

        if (currentRow == 0) {
            (activity as? MainActivity)?.showMenuLevel(2)
        }
    }

    private val imageClickListener = object : ImageUrlListener {
        override fun onImageUrlSelected(url: FormattedImgUrl) {
            with(activity as? MainActivity) {
                this?.loadBackgroundImage(url)
            }
        }
    }

    private val channelClickListener = object: ViewItemListener<ChannelItem> {
        // Asks the activity to play the tapped channel, passing a callback that moves the grid to
        // whatever channel number the player reports.
        override fun onItemClick(view: View, data: ChannelItem) {
            (activity as? MainActivity)?.startPlayer(data.number, ScrollToChannelIfChanged(this@ChannelFragment), true)
        }
    }

    /**
     * Built once, on the first key press, and needs an attached context. When isAdded is false it
     * stays null for the fragment's life.
     */
    private val parentalLock by lazy {
        if (isAdded) {
            ChannelNumberDialog(requireActivity(), ScrollToChannelId(this))
        } else {
            null
        }
    }

    override fun getScreenInfo(): Route {
        return tabType
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_channel, container, false)
    }

    override fun onItemsUpdated(channelItems: List<ChannelItem>) {
        // Before onViewCreated there is no adapter and the update is dropped.
        adapter?.let{ adapter ->
            val channelDiffCallback = ChannelListAdapter.ChannelDiffCallback(
                    adapter.items,
                    channelItems
            )
            // The diff compares against the old list, so it must run before items is replaced;
            // dispatching after the assignment lets the adapter read the new list when it rebinds.
            val diffResult = DiffUtil.calculateDiff(channelDiffCallback)
            adapter.items = channelItems
            diffResult.dispatchUpdatesTo(adapter)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.v(TAG, "On resume")
        presenter.getChannelItems()

        // Only the holder the adapter has bound is restarted; its player is cleared first.
        adapter?.boundHolder?.let { holder ->
            // Clean and resume the channel if needed
            holder.clearPlayer()
            with(holder.itemView.context) {
                // Restart the player unless playback is blocked
                if (!isPlaybackBlocked()) {
                    val playerStreamType = holder.currentItem?.streamType
                    // A content id exists only for a PROMOS stream that has a current promo token.
                    val lockedContentId = when (playerStreamType) {
                        is PlayerStreamType.PROMOS -> playerStreamType.promos?.currentTokenPromo
                        else -> null
                    }
                    // The channel counts as locked unless the stream is UNLOCK or a promo token
                    // was found.
                    val isLocked = playerStreamType != PlayerStreamType.UNLOCK && lockedContentId == null

                    if (isLocked) {
                        Log.d("ChannelViewHolder", "onResumeRequestPlayer channel Lock")
                        // Locked: playback stops and the holder is marked not started, and its
                        // item action decides whether the continuation that restarts the player
                        // runs.
                        PlayerManager.stop()
                        holder.playerStarted = false
                        holder.onItemAction?.invoke(holder.currentItem) {
                            holder.startPlayer(holder.currentItem?.playerSourceUrl, lockedContentId)
                        }
                    } else {
                        Log.v("ChannelViewHolder", "onResumeRequestPlayer Current channel id=" + holder.currentItem?.channelId + " & dash force id=" + IDashPlayer.forceChannelId)
                        holder.startPlayer(holder.currentItem?.playerSourceUrl, lockedContentId)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val verticalGridView = binding.channelGridView

        if (verticalGridView != null) {
            verticalGridView.setHasFixedSize(false)
            verticalGridView.setNumColumns(columnCount)
            // Columns are 218 dp wide, turned into pixels by screen density: at density 2.0 this
            // is 436 px.
            verticalGridView.setColumnWidth((218 * resources.displayMetrics.density).toInt())
            // The adapter gets the image and click listeners plus a function that asks the
            // presenter for a channel's current program.
            adapter = ChannelListAdapter(
                imageClickListener,
                channelClickListener,
                UpdateProgramFunction(this)
            )
            verticalGridView.setAdapter(adapter)
            verticalGridView.addItemDecoration(ChannelNumberDecoration())
        }
    }

    override fun getColumnCount(): Int {
        return 1
    }

    override fun isSelectable(): Boolean {
        return true
    }

    private class UpdateProgramFunction(private val receiver: ChannelFragment): (ChannelItem?, (ChannelItem) -> Unit) -> Unit {
        override fun invoke(channelItem: ChannelItem?, onProgramUpdated: (ChannelItem) -> Unit) {
            // A null item is ignored and the presenter is never called.
            channelItem?.let{ receiver.presenter.getCurrentProgram(it, onProgramUpdated) }
        }
    }

    private class ScrollToChannelIfChanged(private val fragment: ChannelFragment): (Int) -> Unit {
        override fun invoke(channelNumber: Int) {
            fragment.adapter?.let { adapter ->
                if (adapter.items[adapter.selectedIndex]?.number == channelNumber) return

                // The bound holder is cleared before the grid moves away from it; an unknown
                // number gives -1, which goToPosition rejects with a toast.
                adapter.boundHolder = null
                val position = adapter.items.indexOfFirst { it.number == channelNumber }
                fragment.goToPosition(position)
            }
        }
    }

    private class ScrollToChannelId(private val fragment: ChannelFragment): (Int) -> Unit {
        override fun invoke(channelId: Int) {
            // Moves to the first item whose number equals the value entered in the channel-number
            // dialog.
            fragment.adapter?.items?.let {
                fragment.goToPosition(it.indexOfFirst { c -> c.number == channelId })
            }
        }
    }

    companion object {
        const val TAG = "ChannelFragment"
    }
}
