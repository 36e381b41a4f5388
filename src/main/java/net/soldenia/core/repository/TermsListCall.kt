/*
 * Fetches the terms list, passing the token to getTermsList even when it is null.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal suspend fun termsListCall(token: String?) =
    RetrofitClient.let { if (token != null) it.instance else it.authInstance }
        .create(UserApi::class.java)
        .getTermsList(token)
