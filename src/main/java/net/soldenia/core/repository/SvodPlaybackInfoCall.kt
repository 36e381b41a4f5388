/*
 * Fetches playback info for svodId and programId through authRightsInstance, sending the token in
 * a PlaybackInfoParam body.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.PlaybackInfoParam

internal suspend fun svodPlaybackInfoCall(svodId: String, programId: String, token: String) =
        RetrofitClient.authRightsInstance
                .create(UserApi::class.java)
                .getSvodPlaybackInfo(svodId, programId, PlaybackInfoParam(token))
