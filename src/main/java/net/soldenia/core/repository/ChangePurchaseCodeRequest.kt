/*
 * Forwards a ChangePurchaseCodeBody to UserApi.changePurchaseCode using a proxy created from
 * RetrofitClient.authInstance each time.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.ChangePurchaseCodeBody

suspend fun changePurchaseCodeRequest(body: ChangePurchaseCodeBody) =
    RetrofitClient.authInstance.create(UserApi::class.java)
        .changePurchaseCode(body)
