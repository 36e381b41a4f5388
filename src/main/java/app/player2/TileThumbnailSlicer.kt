/*
 * Cuts thumbnails out of a tiled sheet bitmap for tile indices startIndex..endIndex inclusive,
 * each stamped with a time in the segment. The presenter's timelineThumbnails cache is shared
 * under its mutex, so a timestamp already cut is reused, and every selected tile lands in target.
 */
package app.player2

import android.graphics.Bitmap
import android.util.Log
import kotlinx.coroutines.sync.withLock
import net.soldenia.core.repository.model.Thumbnails

internal suspend fun sliceTiles(
    segmentNumber: Int,
    thumbnails: Thumbnails,
    startIndex: Int,
    endIndex: Int,
    presenter: PlaybackPlayerPresenter,
    target: MutableList<Pair<Long, Bitmap>>,
    bitmap: Bitmap,
) {
    val baseTimestamp = segmentNumber * thumbnails.tileIntervalMillis

    for (rowIndex in 0 until thumbnails.nbRows) {
        for (columnIndex in 0 until thumbnails.nbColumns) {
            // Row-major index: with 5 columns, row 1 column 2 is tile 7.
            val tileIndex = rowIndex * thumbnails.nbColumns + columnIndex

            if (tileIndex !in startIndex..endIndex) continue

            // For example, segment 2 with a 60000 ms tile interval and a 2000 ms thumbnail
            // interval puts tile 7 at 120000 + 14000 = 134000.
            val tileTimestamp = baseTimestamp + tileIndex * thumbnails.thumbnailIntervalMillis

            presenter.mutex.withLock {
                // Reuse a thumbnail already cut for this timestamp
                val existing = presenter.timelineThumbnails.find { it.first == tileTimestamp }
                val pair = existing ?: run {
                    // The sheet must span nbColumns × width by nbRows × height, or createBitmap
                    // throws.
                    val croppedBitmap = Bitmap.createBitmap(
                        bitmap,
                        columnIndex * thumbnails.width,
                        rowIndex * thumbnails.height,
                        thumbnails.width,
                        thumbnails.height
                    )
                    val result = tileTimestamp to croppedBitmap
                    Log.w(
                        "DashPlayerPresenter",
                        "cut bitmap and add to $tileTimestamp"
                    )
                    presenter.timelineThumbnails.add(result)
                    result
                }

                target.add(pair)
            }
        }
    }
}
