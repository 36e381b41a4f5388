/*
 * REPLAY and RECORD map to their own formats. Every other player type maps to Format.VOD.
 */
@file:JvmName("PlaybackPlayerTypeKt")

package net.soldenia.core.model

import net.soldenia.core.repository.model.Format

inline fun PlaybackPlayerType.toFormat(): Format {
    return when (this) {
        PlaybackPlayerType.REPLAY -> Format.REPLAY
        PlaybackPlayerType.RECORD -> Format.RECORDING
        else -> Format.VOD
    }
}
