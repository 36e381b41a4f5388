package player.track

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.MimeTypes

/**
 * The video codec mime type that AdaptiveTrackSelectionWithLimiter looks for under each track type
 * key: HEVC under the video key, AVC under the audio key.
 */
object TrackMimeTypes {
    fun getTrackType(type: @C.TrackType Int): String? = when (type) {
        C.TRACK_TYPE_VIDEO -> MimeTypes.VIDEO_H265
        C.TRACK_TYPE_AUDIO -> MimeTypes.VIDEO_H264
        else -> null
    }

    fun getTrackTypeString(type: @C.TrackType Int): String = getTrackType(type) ?: "type $type"
}
