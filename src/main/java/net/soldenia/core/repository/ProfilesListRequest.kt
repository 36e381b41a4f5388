package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

/**
 * Uses authNoProfileInstance, as createProfileRequest does; no profile id is passed.
 */
suspend fun profilesListRequest() =
    RetrofitClient.authNoProfileInstance.b(UserApi::class.java)
        .getProfilesList()
