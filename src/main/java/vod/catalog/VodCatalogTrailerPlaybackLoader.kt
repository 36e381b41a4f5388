/*
 * Fetches trailer playback info off the main thread, then sets up the shared player to draw into
 * the holder's container and starts playback. The overlay callback builds the video view hidden on
 * a black background. The listener reveals it once ready, but only if the holder still has a
 * current item, and otherwise stops the trailer. End of playback and fatal errors also stop the
 * trailer, while every error is shown to the user. An API failure during the fetch is only logged,
 * so the player is never set up.
 */
package vod.catalog

import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import errors.displayError
import net.soldenia.androidtv.ui.main.vod.catalog.VodCatalogTrailerViewHolder
import util.bitstream.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.Format
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerError
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerManager
import player.events.PlayerListener
import player.events.PlayerOverlayProvider

class VodCatalogTrailerPlaybackLoader (private val trailerId: Int, private val holder: VodCatalogTrailerViewHolder) {
    suspend fun loadPlaybackInfoForTrailerId() {
        try {
            // Only the repository call runs on IO. Everything after it resumes on the caller's
            // context, which must be allowed to touch views.
            val playbackInfo = withContext(Dispatchers.IO) {
                VodRepository.getVodTrailerPlaybackInfo(trailerId)
            }

            // Configure video view
            PlayerManager.setPlayerManagerCallback(object : PlayerOverlayProvider() {
                override fun createView(pi: PlayerInterface): View {
                    // Clearing earlier views keeps a single video view in the container. Adding it
                    // at index 0 draws it beneath any other children.
                    holder.playerContainer.removeAllViews()
                    val videoView = pi.createVideoView(holder.itemView.context, false).apply {
                        layoutParams = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                        )
                    }
                    holder.playerContainer.setBackgroundColor(Color.BLACK)
                    holder.playerContainer.setVisible(visible = false)
                    holder.playerContainer.addView(videoView, 0)
                    return videoView
                }
            })

            // Start playback
            PlayerManager.play(PlayerDataSource.PlaybackDataSource(dashUrl = playbackInfo.mediaUrl, format = Format.VOD), object : PlayerListener() {
                override fun onReady() {
                    if (holder.currentItem != null) {
                        // Ready to show player view
                        holder.playerContainer.setVisible(visible = true)
                    } else {
                        // The trailer was stopped while playback was loading
                        onEnded()
                    }
                }

                override fun onEnded() {
                    holder.stopTrailer()
                }

                override fun onError(error: PlayerError) {
                    error.displayError(holder.itemView.context)
                    // Non-fatal errors are displayed but leave playback running.
                    if (error.isFatal) {
                        holder.stopTrailer()
                    }
                }
            })
        } catch (e: ApiException) {
            Log.e("VodCatalogTrailerViewHolder", "loadPlaybackInfoForTrailerId", e)
        }
    }
}
