/*
 * Calls UserApi.loginOAuth with the fixed LoginBody.byIp over loginInstance, so it needs no
 * arguments.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.LoginBody

suspend fun loginByIpRequest() =
    RetrofitClient.loginInstance.create(UserApi::class.java)
        .loginOAuth(LoginBody.byIp)
