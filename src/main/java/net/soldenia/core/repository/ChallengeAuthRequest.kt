/*
 * Sends a ChallengeBody to UserApi.challengeAuth through a proxy built from
 * RetrofitClient.loginInstance, returning its result.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.ChallengeBody

suspend fun challengeAuthRequest(body: ChallengeBody) = RetrofitClient.loginInstance.create(UserApi::class.java)
    .challengeAuth(body)
