/*
 * Submits a Profile to UserApi.createProfile through RetrofitClient.authNoProfileInstance rather
 * than authInstance.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.Profile

suspend fun createProfileRequest(profile: Profile) =
    RetrofitClient.authNoProfileInstance.create(UserApi::class.java)
        .createProfile(profile)
