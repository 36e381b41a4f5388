/*
 * Posts the token in a TokenCat5Param body to getTokenCat5 through authInstance and returns that
 * result.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.TokenCat5Param

internal suspend fun tokenCat5Call(token: String) = RetrofitClient.authInstance
        .create(UserApi::class.java)
        .getTokenCat5(TokenCat5Param(token))
