/*
 * Sends the Profile for the given id to updateProfile through authInstance, passing both arguments
 * unchanged.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.Profile

suspend fun updateProfile(id: String, profile: Profile) = run {
    val apiInterface = RetrofitClient.authInstance.create(UserApi::class.java)
    apiInterface.updateProfile(id, profile)
}
