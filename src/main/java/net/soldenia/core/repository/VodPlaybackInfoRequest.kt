/*
 * Gets VOD playback info the same way as recordPlaybackInfoRequest, wrapping the token in
 * PlaybackInfoParam, but calls getVodPlaybackInfo.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.PlaybackInfoParam

suspend fun vodPlaybackInfoRequest(videoId: String, profileId: String, token: String) =
    RetrofitClient.authInstance.create(UserApi::class.java)
        .getVodPlaybackInfo(videoId, profileId, PlaybackInfoParam(token))
