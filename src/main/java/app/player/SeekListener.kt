/*
 * Handles scrubbing for the control view through PlaybackControls. seekTo first applies any
 * pending seekData. It then measures how far the target lies behind live or behind the stream end,
 * and refuses targets beyond the stream duration with a toast. Otherwise it notifies onSeek and
 * passes that offset to onScrubValidate. setPositionMs tracks the scrub position and its label,
 * while resume and pause request the previous or next program based on the program dates.
 */
package app.player

import android.content.Context
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import format.MediaDuration
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.views.ExoPlayerControlView
import net.soldenia.core.services.player.IDashPlayer
import net.soldenia.core.services.player.PlayerManager
import player.events.PlaybackControls

internal class SeekListener(
    val playerView: ExoPlayerControlView,
    val context: Context,
) : PlaybackControls {
    override fun seekTo(timeMs: Long, fromUser: Boolean) {
        // Calls made while the user is dragging return at once, so only the final seek is
        // validated.
        if (fromUser) return
        playerView.seekData?.also { data ->
            playerView.bindData(data)
            playerView.seekData = null
        }
        // A missing or non-positive duration leaves this null, which skips the range check below.
        var streamDuration: Long? = null
        IDashPlayer.player?.duration
            ?.takeIf { it > 0 }
            ?.let { streamDuration = it }
        // Example for live: programStartDate 20 min ago with timeMs 5 min gives a minus of 15 min.
        // For other streams, a duration of 60 min with timeMs 45 min also gives 15 min.
        val minus =
            if (playerView.isLiveStream() && playerView.hasProgramDates()) System.currentTimeMillis() - (playerView.programStartDate?.time
                ?: 0L) - timeMs
            else (streamDuration ?: 0L) - timeMs
        // Rejects targets further back than the stream holds. Example: a duration of 30 min with a
        // minus of 40 min shows the toast and stops.
        if (streamDuration != null && minus > streamDuration!!) {
            Log.w("ExoPlayerControlView", "Impossible to scrub, streamDuration = ${streamDuration}, minus = $minus")
            Toast.makeText(context, R.string.player_epg_can_not_seek_back_to, Toast.LENGTH_SHORT).show()
            return
        }
        // onSeek receives the current position and the target, and only while a player exists.
        IDashPlayer.player?.currentPosition?.let { now ->
            playerView.onSeek?.invoke(now, timeMs)
        }
        PlayerManager.playerMenuElementsInterface?.onScrubValidate(context, { playerView.completeScrub() }, minus)
    }

    override fun setPositionMs(positionMs: Long) {
        // Clamps lastDate to no later than programStartDate and fills it from programStartDate
        // when unset. If both are null, lastDate stays null.
        playerView.lastDate?.also { lastDate ->
            if (playerView.programStartDate?.let { lastDate > it } == true) {
                playerView.lastDate = playerView.programStartDate
            }
        } ?: run {
            playerView.lastDate = playerView.programStartDate
        }
        playerView.seekTime = positionMs
        (playerView.findCachedView(R.id.exoPlayerSeekTiming) as TextView).text = MediaDuration.formatTime(positionMs, null, 1)
        // Passes the new position on, so preview thumbnails follow the scrub.
        playerView.thumbnailsCallback?.invoke(positionMs, 5)
    }

    /**
     * Requests the previous program only when lastDate is earlier than programStartDate, passing
     * the start's time value.
     */
    override fun resume() {
        (playerView.programStartDate)?.also { programStartDate ->
            (playerView.lastDate)?.takeIf { it < programStartDate }?.also {
                playerView.requestSeekPreviousProgram?.invoke(programStartDate.time)
            }
        }
    }

    /**
     * Requests the next program whenever an end date is known, with no check on the current
     * position.
     */
    override fun pause() {
        (playerView.programEndDate)?.also { programEndDate ->
            playerView.requestSeekNextProgram?.invoke(programEndDate.time)
        }
    }
}
