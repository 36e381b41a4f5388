/*
 * Calls UserApi.deleteProfile with the given profile id through RetrofitClient.authInstance.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

suspend fun deleteProfileRequest(profileId: String) =
    RetrofitClient.authInstance.create(UserApi::class.java)
        .deleteProfile(profileId)
