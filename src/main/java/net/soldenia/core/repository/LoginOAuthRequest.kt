/*
 * Wraps the code with LoginBody.oAuth and sends it to UserApi.loginOAuth over loginInstance.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.LoginBody

suspend fun loginOAuthRequest(code: String) =
    RetrofitClient.loginInstance.create(UserApi::class.java)
        .loginOAuth(LoginBody.oAuth(code))
