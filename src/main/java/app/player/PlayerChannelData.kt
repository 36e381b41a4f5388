package app.player

import android.os.Parcelable
import app.player2.TvPlayerSourceUrl
import kotlinx.parcelize.Parcelize
import liveprogress.LiveProgressRingData
import playback.PromosState

/**
 * One channel (or one upcoming program of a channel) of the live player's lists. A null
 * channelNumber marks a program entry rather than a channel.
 */
@Parcelize
data class PlayerChannelData(
    val playerId: String?,
    val channelId: String?,
    val title: String?,
    val subtitle: String?,
    val channelNumber: Int?,
    val timing: String?,
    val urlLogo: String?,
    val channelName: String?,
    val urlPreview: String?,
    val playerSourceUrl: TvPlayerSourceUrl?,
    val liveProgressRingData: LiveProgressRingData?,
    val channelAccess: PromosState
) : Parcelable
