/*
 * Pages a channel list through a fixed 3 by 4 grid of MosaicItemView cells driven by a remote's
 * D-pad. setChannels resets to page 0, fills the cells through updatePage and focuses the top-left
 * cell. Arrow keys go through onKeyDown to moveFocus, which uses FocusFinder to move between cells
 * that hold data; when no cell lies to the left or right, it changes page, refills the cells and
 * lands at the far end of the same row. focusedItem is the shared record of the selected cell, and
 * onKeyUp reads it to report that cell's channel number through onChannelSelected.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import app.player2.MosaicItem
import net.soldenia.androidtv.databinding.MosaicGridViewBinding

class MosaicGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private var binding = MosaicGridViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Invoked only on a centre key-up, and only when the focused cell holds an item with a
     * non-null channel number.
     */
    var onChannelSelected: ((channelNumber: Int) -> Unit)? = null

    var pageWasUpdated: Boolean = false

    private var channels: List<MosaicItem> = emptyList()

    private var currentPage = 0

    /**
     * Tracked by hand rather than read from the view tree, so every requestFocus in this class is
     * paired with an assignment here.
     */
    private var focusedItem: MosaicItemView? = null

    /**
     * The first and last cells of the grid, used as fallbacks when the target cell of a page
     * change is empty.
     */
    private val firstItem: MosaicItemView = binding.item11
    private val lastItem: MosaicItemView = binding.item34
    private val chevronLeft: ImageView = binding.chevronLeft
    private val chevronRight: ImageView = binding.chevronRight

    // Keep a reference to the page structure to move the focus
    private val rows = listOf(
        listOf(binding.item11, binding.item12, binding.item13, binding.item14),
        listOf(binding.item21, binding.item22, binding.item23, binding.item24),
        listOf(binding.item31, binding.item32, binding.item33, binding.item34),
    )

    /**
     * E.g. 30 channels: on page 1, 30 > 24 is true; on page 2, 30 > 36 is false, and page 2 shows
     * indices 24 to 29.
     */
    private val hasNextPage: Boolean
        get() = channels.size > (currentPage + 1) * CHANNELS_PER_PAGE

    private fun moveFocus(direction: Int) {
        // Searches only inside this view, starting from focusedItem; the result is null when
        // nothing focusable lies that way within the grid.
        val nextFocus = FocusFinder.getInstance().findNextFocus(this, focusedItem, direction)
        val nextFocusedItem = nextFocus as? MosaicItemView
        if (nextFocusedItem == null) {
            // View outside the screen, go to previous or next page
            when (direction) {
                FOCUS_LEFT -> {
                    if (currentPage > 0) {
                        Log.i(LOG_TAG, "On previous page")
                        currentPage--
                        updatePage()
                        // Get the row of the focused item
                        rows.firstOrNull { it.contains(focusedItem) }?.also { row ->
                            // Go to the end of the row
                            rows[rows.indexOf(row)].last().let {
                                if (it.hasData()) it
                                else lastItem
                            }.also {
                                // focusedItem is still the old cell here; setting the flag before
                                // requestFocus matters because its setter keeps true only while
                                // that cell has focus, and it makes the old cell's shrink
                                // animation instant.
                                focusedItem?.pageWasUpdated = true
                                it.requestFocus()
                                focusedItem = it
                            }
                        }
                    } else {
                        Log.w(LOG_TAG, "Previous page not available current page is $currentPage")
                    }
                }
                FOCUS_RIGHT -> {
                    if (hasNextPage) {
                        Log.i(LOG_TAG, "On next page")
                        currentPage++
                        updatePage()
                        // Get the row of the focused item
                        rows.firstOrNull { it.contains(focusedItem) }?.also { row ->
                            // Go to the beginning of the row
                            rows[rows.indexOf(row)].first().let {
                                // A short last page may leave the row start empty, e.g. 14
                                // channels put only indices 12 and 13 on page 1, so coming from
                                // row 2 falls back to firstItem.
                                if (it.hasData()) it
                                else firstItem
                            }.also {
                                focusedItem?.pageWasUpdated = true
                                it.requestFocus()
                                focusedItem = it
                            }
                        }
                    } else {
                        Log.w(
                            LOG_TAG,
                            "Next page not available items size is ${channels.size} & current page is $currentPage"
                        )
                    }
                }
            }
        } else {
            // Only focus containers with data
            if (nextFocusedItem.hasData()) {
                // A cell without data is not focused and the search goes no further, so focus
                // stays where it was.
                nextFocusedItem.requestFocus()
                focusedItem = nextFocusedItem
            } else {
                Log.i(LOG_TAG, "Do not focus MosaicItemView without data")
            }
        }
    }

    /**
     * All four D-pad directions are consumed even when focus does not move, so they never reach
     * default focus handling; up and down never change page.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                moveFocus(FOCUS_LEFT)
                true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                moveFocus(FOCUS_RIGHT)
                true
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                moveFocus(FOCUS_UP)
                true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                moveFocus(FOCUS_DOWN)
                true
            }
            else -> false
        }
    }

    /**
     * Only handle clicks on keyUp
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Consumed even when no channel is focused; a centre key-down is not handled here.
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                focusedItem?.currentItem?.channelNumber?.let {
                    onChannelSelected?.invoke(it)
                }
                true
            }
            else -> false
        }
    }

    private fun updatePage() {
        Log.i(LOG_TAG, "update current page $currentPage")

        // Display items & hide overflowing ones
        for (index in 0 until CHANNELS_PER_PAGE) {
            // Update each MosaicItem with channel data
            val item = channels.getOrNull(currentPage * CHANNELS_PER_PAGE + index)
            // Slot index to cell, e.g. index 6 maps to row 1, column 2, which is item23.
            val mosaicItem = rows[index / COLUMNS][index % COLUMNS]
            // Clearing currentItem makes hasData false, so moveFocus skips the cell; Glide drops
            // any image still loading or shown.
            item?.also { mosaicItem.setData(it) } ?: run {
                mosaicItem.currentItem = null
                mosaicItem.channelName.text = ""
                Glide.with(mosaicItem.context).clear(mosaicItem.channelImage)
            }
        }

        // The chevrons use the same conditions moveFocus checks before paging.
        chevronLeft.visibility = if (currentPage > 0) View.VISIBLE else View.GONE
        chevronRight.visibility = if (hasNextPage) View.VISIBLE else View.GONE
    }

    /**
     * An empty list clears every cell yet still focuses firstItem; a centre press then reports
     * nothing because it holds no item.
     */
    fun setChannels(channels: List<MosaicItem>) {
        currentPage = 0
        this.channels = channels
        updatePage()
        firstItem.requestFocus()
        focusedItem = firstItem
    }

    companion object {
        const val ROWS = 3
        const val COLUMNS = 4
        const val CHANNELS_PER_PAGE = ROWS * COLUMNS

        private const val LOG_TAG = "MosaicGridView"
    }
}
