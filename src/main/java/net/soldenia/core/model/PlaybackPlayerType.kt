package net.soldenia.core.model

import net.soldenia.core.repository.model.PlaybackPositionType

/**
 * What the playback player plays.
 */
enum class PlaybackPlayerType {
    REPLAY,
    RECORD,
    VOD,
    TRAILER;

    /** The kind of position saved for this playback; trailers save none. */
    fun toPlaybackPositionType(): PlaybackPositionType? = when (this) {
        REPLAY -> PlaybackPositionType.REPLAY
        RECORD -> PlaybackPositionType.NPVR
        VOD -> PlaybackPositionType.VOD
        TRAILER -> null
    }
}
