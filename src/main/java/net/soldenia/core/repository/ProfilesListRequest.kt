/*
 * Fetches the profile list through authNoProfileInstance, the same client that
 * createProfileRequest uses.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

suspend fun profilesListRequest() =
    RetrofitClient.authNoProfileInstance.create(UserApi::class.java)
        .getProfilesList()
