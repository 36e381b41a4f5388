/*
 * Derives a bitrate cap and codec mode from network type, stored preference and display size, and
 * writes them into the shared TrackSelectionLimiter that AdaptiveTrackSelectionWithLimiter reads
 * on each selection. availableFormats and displaySize must be set before updateStreamQuality for
 * the resolution clamp to apply; omitted arguments default to the stored fields.
 */
package player.track

import android.graphics.Rect
import android.util.Log
import com.google.android.exoplayer2.Format
import net.soldenia.core.services.NetworkService
import net.soldenia.core.services.SharedPrefService
import playback.StreamQuality

private const val TAG = "PlayerQualityHelper"

class PlayerQualityHelper(val trackSelectionLimiter: AdaptiveTrackSelectionWithLimiter.TrackSelectionLimiter, private val defaultQuality: StreamQuality) {
    var networkType: NetworkService.NetworkType = NetworkService.NetworkType.UNKNOWN

    var displaySize: Rect? = null

    var availableFormats: List<Format> = emptyList()

    fun updateStreamQuality(displaySize: Rect? = this.displaySize, networkType: NetworkService.NetworkType = this.networkType) {
        Log.i(TAG, "Requested to update stream quality on network [${networkType.connectionType}] and with output display ${displaySize?.width()}W x ${displaySize?.height()}H.")
        // guess the user stream quality (this depend on network type)
        val userPrefStreamQuality = when (networkType) {
            // On wired or Wi-Fi networks, when the stored flag is true the default quality is used
            // and the user's choice is ignored.
            NetworkService.NetworkType.ETHERNET, NetworkService.NetworkType.WIFI -> if (SharedPrefService.readUseStreamQualityOnlyOnCellular()) defaultQuality else getPreferredQuality()
            NetworkService.NetworkType.CELLULAR, NetworkService.NetworkType.UNKNOWN -> getPreferredQuality()
        }

        Log.i(TAG, "User pref is: $userPrefStreamQuality with max bitrate: ${userPrefStreamQuality.bitrate} bps.")

        // the max bitrate required
        var requiredBitrate: Int = userPrefStreamQuality.bitrate?.toInt() ?: Int.MAX_VALUE

        // requiredBitrate is Int.MAX_VALUE when the quality has no bitrate, so only the display
        // size can then limit it.
        if (displaySize != null) {
            // check max bitrate (in bps) supported by this device so we don't waste resolution where it won't be visible
            val maxBitrate = availableFormats.lastOrNull {
                it.bitrate <= requiredBitrate && it.width <= displaySize.width() && it.height <= displaySize.height()
            }?.also { Log.i(TAG, "Found a satisfying track: ${it.bitrate / 8000} kB/s (${it.bitrate} b/s) = [${it.width}, ${it.height}].") }?.bitrate

            if (maxBitrate != null) {
                requiredBitrate = maxBitrate
            } else {
                Log.i(TAG, "Did not find a track satisfying max bitrate $requiredBitrate bps and which resolution is within " +
                    "${displaySize.width()}W x ${displaySize.height()}H.")
            }
        } else {
            Log.i(TAG, "No need to adjust bitrate as no display dimensions were provided.")
        }

        // setup the track selection limiter
        trackSelectionLimiter.maxBitrate = requiredBitrate.toLong()
        // canSelectFormat reads this as 0 for no codec rules and 2 for forced HEVC.
        trackSelectionLimiter.hevcMode = userPrefStreamQuality.priority
        Log.i(TAG, "Will limit to $requiredBitrate bps.")
    }

    fun getPreferredQuality(): StreamQuality {
        return try {
            // Any stored string that is not a StreamQuality constant name throws here and falls
            // back to the default.
            StreamQuality.valueOf(SharedPrefService.readUserStreamQuality())
        } catch (e: IllegalArgumentException) {
            Log.i(TAG, "No recorded stream quality in prefs, switching to default: $defaultQuality")
            defaultQuality
        }
    }
}
