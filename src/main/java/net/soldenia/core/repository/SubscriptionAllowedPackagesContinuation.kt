/*
 * Fetches the allowed subscription packages through RetrofitClient.instance, the only call here
 * using that client.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

suspend fun allowedPackages() = run {
    val apiInterface = RetrofitClient.instance.create(UserApi::class.java)
    apiInterface.getSubscriptionAllowedPackages()
}
