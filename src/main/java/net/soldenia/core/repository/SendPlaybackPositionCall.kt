/*
 * Reports a playback position for an id through authInstance, choosing one of three UserApi
 * endpoints by PlaybackPositionType.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.PlaybackNpvrPosition
import net.soldenia.core.repository.model.PlaybackPosition
import net.soldenia.core.repository.model.PlaybackPositionType

internal suspend fun sendPlaybackPositionCall(
        type: PlaybackPositionType,
        position: Int,
        id: String,
) = RetrofitClient.authInstance
        .create(UserApi::class.java)
        .let {
            // The when is the value of let, so it must cover every enum constant. A new
            // PlaybackPositionType fails to compile until it gets a branch. NPVR sends a
            // PlaybackNpvrPosition body, while VOD and REPLAY share PlaybackPosition.
            when (type) {
                PlaybackPositionType.NPVR -> it.npvrPosition(PlaybackNpvrPosition(position, id))
                PlaybackPositionType.VOD -> it.vodProgramPosition(PlaybackPosition(position, id))
                PlaybackPositionType.REPLAY -> it.replayProgramPosition(PlaybackPosition(position, id))
            }
        }
