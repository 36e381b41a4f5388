/*
 * Gets record playback info over authInstance, passing the video and profile ids directly and
 * wrapping the token in PlaybackInfoParam.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.PlaybackInfoParam

suspend fun recordPlaybackInfoRequest(videoId: String, profileId: String, token: String) =
    RetrofitClient.authInstance.create(UserApi::class.java)
        .getRecordPlaybackInfo(videoId, profileId, PlaybackInfoParam(token))
