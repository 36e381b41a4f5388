/*
 * Passes a ChallengeLoginBody to UserApi.challengeLogin via a proxy created from
 * RetrofitClient.loginInstance on every call.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.ChallengeLoginBody

suspend fun challengeLoginRequest(body: ChallengeLoginBody) =
    RetrofitClient.loginInstance.create(UserApi::class.java)
        .challengeLogin(body)
