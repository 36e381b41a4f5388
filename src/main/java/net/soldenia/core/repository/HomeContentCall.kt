/*
 * Fetches home content through the plain RetrofitClient instance, not an auth variant.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal suspend fun homeContentCall() = RetrofitClient.instance
    .create(UserApi::class.java)
    .getHomeContent()
