/*
 * Builds up to maxCount timeline thumbnails around a position and hands them to the view on the
 * main dispatcher. Each tile image holds several thumbnails. The presenter keeps two tile slots:
 * channelBitmaps for the current tile and vodBitmaps for a neighbour. Each slot is reused when it
 * matches, otherwise it is loaded and stored. presenter.cacheThumbnails receives result for the
 * previous, current and next tile in that order.
 */
package app.player2

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.model.Thumbnails

class ThumbnailRequest(
    private val positionMillis: Long,
    private val thumbnails: Thumbnails,
    private val maxCount: Int,
    private val presenter: PlaybackPlayerPresenter,
    private val context: Context,
) {
    suspend fun run() {
        val result = ArrayList<Pair<Long, Bitmap>>()
        // For example, with 60000 ms tiles and 6000 ms thumbnails, position 125000 gives tile 2,
        // which starts at 120000, and thumbnail 0 within it.
        val tileIndex = (positionMillis / thumbnails.tileIntervalMillis).toInt()
        val tileStartMs = tileIndex.toLong() * thumbnails.tileIntervalMillis
        val thumbnailIndex =
            ((positionMillis - tileStartMs) / thumbnails.thumbnailIntervalMillis).toInt()
        val halfCount = maxCount / 2

        // use previous loaded tile if current has changed
        presenter.vodBitmaps?.let { (idx, bmp) ->
            if (idx == tileIndex) {
                Log.w("DashPlayerPresenter", "invert currentTile and tempTile")
                // The neighbour slot already holds the current tile, so the slots are swapped and
                // the current tile is reused below.
                presenter.vodBitmaps = presenter.channelBitmaps
                presenter.channelBitmaps = tileIndex to bmp
            }
        }

        // if near the start: load previous tile
        if (thumbnailIndex < halfCount && tileIndex > 0) {
            // The previous tile is reused only if the neighbour slot holds tileIndex - 1.
            // Otherwise it is loaded into that slot.
            var prevTile = presenter.vodBitmaps?.first.takeIf {
                it == tileIndex - 1
            }?.let { presenter.vodBitmaps?.second }

            if (prevTile == null) {
                prevTile =
                    presenter.loadImage(context, thumbnails.pattern, tileIndex - 1)?.also {
                        presenter.vodBitmaps = tileIndex - 1 to it
                    }
            }

            prevTile?.let {
                // With halfCount 2 and thumbnailIndex 0, this asks for the last two frames of the
                // previous tile.
                presenter.cacheThumbnails(
                    it, thumbnails, result,
                    tileIndex - 1,
                    thumbnails.imagePerTile - (halfCount - thumbnailIndex),
                    thumbnails.imagePerTile - 1
                )
            }
        }

        // load current tile
        var tile = presenter.channelBitmaps?.first.takeIf {
            it == tileIndex
        }?.let { presenter.channelBitmaps?.second }
        if (tile == null) {
            tile =
                presenter.loadImage(context, thumbnails.pattern, tileIndex)?.also {
                    presenter.channelBitmaps = tileIndex to it
                }
        }
        tile?.let {
            // The range starts below zero when the position is near the tile start.
            presenter.cacheThumbnails(
                it,
                thumbnails,
                result,
                tileIndex,
                thumbnailIndex - halfCount,
                thumbnailIndex + halfCount
            )
        }

        // if near the end: load next tile
        if (thumbnailIndex > halfCount && result.size < maxCount) {
            // The next tile fills any shortfall from its frame 0, up to maxCount.
            var nextTile = presenter.vodBitmaps?.first.takeIf {
                it == tileIndex + 1
            }?.let { presenter.vodBitmaps?.second }

            if (nextTile == null) {
                nextTile =
                    presenter.loadImage(context, thumbnails.pattern, tileIndex + 1)?.also {
                        presenter.vodBitmaps = tileIndex + 1 to it
                    }
            }

            nextTile?.let {
                val remaining = maxCount - result.size
                presenter.cacheThumbnails(
                    it,
                    thumbnails,
                    result,
                    tileIndex + 1,
                    0,
                    remaining - 1
                )
            }
        }

        /* clean bitmaps if needed */
        presenter.mutex.withLock {
            // Under the presenter's mutex, at most one oldest entry is removed per call, once
            // there are more than five.
            if (presenter.timelineThumbnails.size > 5) {
                presenter.timelineThumbnails.removeAt(0)
            }
        }

        // return thumbnail result from main
        withContext(presenter.mainDispatcher) {
            presenter.view.onThumbnails(result)
        }
    }
}
