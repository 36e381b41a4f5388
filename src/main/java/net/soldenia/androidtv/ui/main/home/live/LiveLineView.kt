/*
 * Lays out a horizontal shelf of live tiles and handles left/right focus itself, scrolling so each
 * focus step moves by one small tile width and scaling tiles by their distance from the scroll
 * position. Eight LiveItemViews are created up front and reused. When focus moves far enough
 * right, the first tile is moved to the end and replaced by a Space of one small tile width;
 * moving back left undoes this, so tile positions in the row never shift. focusSearch keeps
 * focusedIndex, spacers, itemViews and visibleViews in step and starts a scroll animation, and any
 * scroll change runs updateItemScales, which calls each tile's applyScale.
 */
package net.soldenia.androidtv.ui.main.home.live

import androidx.core.view.children
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import app.channel.FocusChangeHandler
import app.ui.listeners.ImageUrlListener
import extensions.isLargeScreen
import kotlin.math.abs
import kotlin.math.max
import live.LiveData
import live.ScrollAnimatorListener
import net.soldenia.core.model.FormattedImgUrl
import playback.VideoHeight

class LiveLineView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Width of a small tile plus its two side margins at scale 0 in LiveItemView: 300 + 12 + 12 =
     * 324, or 190 + 12 + 12 = 214.
     */
    private val smallWidthAndMargin get() = if (context.isLargeScreen()) 324 else 214
    /**
     * Longest distance animated in one step, three tiles; longer moves jump first.
     */
    private val maxFastScrollDistance get() = smallWidthAndMargin * 3

    var programs: List<LiveData>? = null
    var backgroundBlurCallback: ImageUrlListener? = null
    private var fullscreenListener: ((LiveData) -> Unit)? = null
    var scrollAnimator: ValueAnimator? = null
    /**
     * Last LiveItemView that focusSearch moved focus to; used to restore focus and pick the
     * background image.
     */
    var itemFocus: LiveItemView? = null
    /**
     * Position among spacers and tiles; the child index is this plus one, because child 0 is the
     * focusable view added in init.
     */
    var focusedIndex: Int = 0
    var hasPendingFocus = false


    val leadingSpacer: View = View(context).apply {
        layoutParams = LayoutParams(76, LayoutParams.MATCH_PARENT)
    }

    /**
     * Raw list of <see [LiveItemView]>
     */
    val itemViews = ArrayList<LiveItemView>()
    /**
     * Spaces standing in for recycled tiles, newest first; they sit at child indices from 1 up to
     * the first tile.
     */
    val spacers = ArrayList<View>()

    /**
     * All elements of the shelf, including spacers and LiveItemViews
     */
    private val visibleViews = ArrayList<View>()

    init {
        orientation = HORIZONTAL
        // Child 0 is a focusable placeholder that requestFocus falls back to before any tile was
        // focused.
        addView(View(context).apply {
            layoutParams = LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT )
            isFocusable = true
        })
        // Tiles are only created and listed here, not added as children.
        repeat(8) { itemViews.add(createItem()) }

        // Enables scale animation when scrolling/focusing components
        setOnScrollChangeListener { _: View, scrollX: Int, _: Int, _: Int, _: Int ->
            updateItemScales(scrollX)
        }
    }


    /**
     * Scale is 1 minus the distance, in tile steps, between the scroll position and the view's
     * index, floored at 0. Example on a large screen: scrollX 486 gives ratio 1.5, so views 1 and
     * 2 get 0.5 and all others get 0; at 648, view 2 gets exactly 1. Spacers are skipped but still
     * take an index, keeping tiles aligned with the scroll. visibleViews stays empty until the
     * first focusSearch.
     */
    private fun updateItemScales(scrollX: Int) {
        val ratio = (scrollX / smallWidthAndMargin.toFloat())
        visibleViews.forEachIndexed { index, view ->
            if (view.layoutParams != null && view is LiveItemView) {
                max(1 - abs(ratio - index), 0f).let { view.applyScale( it) }
            }
        }
    }

    fun createItem(): LiveItemView {
        return LiveItemView(context).apply {
            onFocusChangeListener = FocusChangeHandler(this@LiveLineView, this, 2)
            // Reads fullscreenListener when invoked, so a listener set after creation still
            // reaches existing tiles.
            onFullscreenListener = { data -> fullscreenListener?.invoke(data) }
        }
    }

    /**
     * Up and down use normal search, falling back to the remembered tile and then to the line
     * itself. Left at index 0 returns the current view so focus stays put. Other directions leave
     * focusedIndex as is and only re-run the scroll.
     */
    override fun focusSearch(focused: View?, direction: Int): View? {
        when (direction) {
            FOCUS_UP, FOCUS_DOWN -> {
                return super.focusSearch(focused, direction) ?: itemFocus?.apply { requestFocus() } ?: this
            }
            FOCUS_LEFT -> {
                if (focusedIndex == 0 && focused != null) return focused
                focusedIndex--
            }
            FOCUS_RIGHT -> {
                focusedIndex++
            }
        }


        // Taken before recycling; each move adds or removes one view ahead of this child and
        // removes or adds one tile ahead of it, so it is the same view afterwards.
        val nextFocusView: View? = getChildAt(focusedIndex + 1)

        // move the first item view to the end, behind a new spacer at the start
        if (direction == FOCUS_RIGHT && focusedIndex > 4) {

            // remove and re-add first item view
            val viewToMove: LiveItemView = itemViews.first()
            removeView(viewToMove)
            itemViews.remove(viewToMove)
            val leadingSpacer = Space(context).apply {
                layoutParams = LayoutParams( smallWidthAndMargin, LayoutParams.MATCH_PARENT )
            }
            // Each right move landing past 4 adds one spacer and each left move landing above 3
            // removes one. While focusedIndex changes only here, spacers.size equals focusedIndex
            // − 4 once past 4, and the focused tile is itemViews[4].
            spacers.add(0, leadingSpacer)
            addView(leadingSpacer, 1)
            addView(viewToMove)
            itemViews.add(viewToMove)
        } else if (direction == FOCUS_LEFT && focusedIndex > 3) {

            // move the last item view back in place of the last spacer
            val viewToMove: LiveItemView = itemViews.last()
            removeView(viewToMove)
            itemViews.remove(viewToMove)
            // spacers holds only Space views, so this is its last entry, the oldest spacer,
            // sitting just before the first tile; the tile is inserted there and the spacer then
            // removed.
            val spaceToRemove = spacers.last { it !is LiveItemView }
            addView(viewToMove, indexOfChild(spaceToRemove))
            itemViews.add(0, viewToMove)
            removeView(spaceToRemove)
            spacers.remove(spaceToRemove)
        }

        visibleViews.clear()
        visibleViews.addAll(spacers)
        visibleViews.addAll(itemViews)

        // scrolling
        val index: Int = focusedIndex
        val startScrollPosition = ScrollPosition(scrollX)
        // Holds the distance to go, not the target; the target is one tile width per index.
        val endScrollPosition = ScrollPosition(smallWidthAndMargin * index - startScrollPosition.value)
        // Example on a large screen: scrollX 0 and index 5 give a distance of 1620, over 972, so
        // the view jumps to 648 and only the last 972 are animated.
        if (abs(endScrollPosition.value) > maxFastScrollDistance) {
            if (endScrollPosition.value > 0) {
                startScrollPosition.value -= maxFastScrollDistance
                startScrollPosition.value += endScrollPosition.value
                endScrollPosition.value = maxFastScrollDistance
            } else {
                startScrollPosition.value += maxFastScrollDistance
                startScrollPosition.value += endScrollPosition.value
                endScrollPosition.value = -maxFastScrollDistance
            }
            scrollTo(startScrollPosition.value , 0)
        }
        // Cancelled first so an earlier animation does not keep running next to the new one.
        scrollAnimator?.cancel()

        // Runs 0 to 100 over 250 ms; ScrollAnimatorListener receives the start and distance boxes
        // computed above.
        scrollAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
            duration = 250L
            addUpdateListener(
                ScrollAnimatorListener(this@LiveLineView, startScrollPosition, endScrollPosition)
            )
            start()
        }

        // remember the newly focused item
        val focusedItem = nextFocusView as? LiveItemView
        focusedItem?.let { itemFocus = it }

        // Past the last child, getChildAt gives null and the line itself is returned.
        return nextFocusView ?: this
    }

    fun getBackgroundImg(): FormattedImgUrl? {
        // Prefers the focused tile's URL, then the first program's; null when neither exists.
        val url = itemFocus?.getBackgroundImg() ?: programs?.getOrNull(0)?.backgroundUrl
        return url?.let {
            FormattedImgUrl(
                url,
                VideoHeight.H200
            )
        }

    }

    /**
     * Falls back to the first child, the placeholder from init, and returns false only when there
     * are no children.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // Restores focus to the last focused item. Otherwise focus goes to the first view from
        // children.
        return itemFocus?.requestFocus(direction, previouslyFocusedRect)
            ?: children
                .firstOrNull() ?.requestFocus() ?: false
    }

    fun setOnFullscreenListener(listener: (LiveData) -> Unit) {
        fullscreenListener = listener
    }

    /**
     * Mutable Int box so the positions adjusted here are the same objects handed to
     * ScrollAnimatorListener.
     */
    class ScrollPosition(var value: Int)

}
