/*
 * Position kinds matching UserApi's npvr, vod and replay position paths.
 */
package net.soldenia.core.repository.model

enum class PlaybackPositionType {
    NPVR,
    VOD,
    REPLAY,
}
