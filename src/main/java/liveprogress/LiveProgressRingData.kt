package liveprogress

import playback.VideoHeight
import java.io.Serializable
import java.util.Date

/**
 * Describe the program to associate with the ring
 */
data class LiveProgressRingData(
        var start: Date? = null,
        var end: Date? = null,
        val logoUrl: String? = null,
        val imageSize: VideoHeight? = null,
        val ringColor: String? = null
) : Serializable
