package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

suspend fun hasPurchaseCode() = run {
    // Uses the same authRightsInstance client as hasCydaZa and returns the result as is.
    val apiInterface = RetrofitClient.authRightsInstance.create(UserApi::class.java)
    apiInterface.hasPurchaseCode()
}
