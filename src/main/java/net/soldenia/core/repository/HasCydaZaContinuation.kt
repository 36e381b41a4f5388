/*
 * Calls hasCydaZa through authRightsInstance and returns the API result as is.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

suspend fun hasCydaZa() = run {
    val apiInterface = RetrofitClient.authRightsInstance.create(UserApi::class.java)
    apiInterface.hasCydaZa()
}
