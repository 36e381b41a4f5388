/*
 * Fetches the rights through authNoProfileInstance, the only call here using that client, and
 * returns the response as is.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

suspend fun rights() = run {
    val apiInterface = RetrofitClient.authNoProfileInstance.create(UserApi::class.java)
    apiInterface.getRights()
}
