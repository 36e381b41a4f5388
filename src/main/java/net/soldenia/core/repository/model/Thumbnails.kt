package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * Timeline thumbnails: sprite sheets ("tiles") of nbRows x nbColumns images of width x height,
 * found by filling pattern with the tile index.
 */
data class Thumbnails(
    val pattern: String,
    @Json(name = "tile_interval_millis") val tileIntervalMillis: Long,
    @Json(name = "thumbnail_interval_millis") val thumbnailIntervalMillis: Long,
    @Json(name = "image_per_tile") val imagePerTile: Int,
    @Json(name = "nb_rows") val nbRows: Int,
    @Json(name = "nb_columns") val nbColumns: Int,
    val width: Int,
    val height: Int,
)
