/*
 * Downloads one seek-preview tile as an original-size Bitmap with Glide on Dispatchers.IO. It
 * returns null when the load fails with ExecutionException.
 */
package app.player2

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadTile(
    tileIndex: Int,
    appContext: Context,
    dashSeekPreviewUrl: String,
): Bitmap? = withContext(Dispatchers.IO) {
    Log.w("DashPlayerPresenter", "loadTile tileIndex = $tileIndex")
    try {
        val requestBuilder = Glide.with(appContext)
            .asBitmap()
        // Tile files are numbered from 1
        val formatedTilePath = String.format(dashSeekPreviewUrl, tileIndex + 1)
        // get() blocks this IO thread until Glide finishes or fails.
        requestBuilder.load(formatedTilePath).submit(
            Target.SIZE_ORIGINAL,
            Target.SIZE_ORIGINAL,
        ).get()
    } catch (e: ExecutionException) {
        Log.e("DashPlayerPresenter", "loadTile", e)
        null
    }
}
