/*
 * Fetches the VOD purchase list from UserApi.getVodPurchases over authInstance.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

suspend fun vodPurchasesRequest() =
    RetrofitClient.authInstance.create(UserApi::class.java)
        .getVodPurchases()
