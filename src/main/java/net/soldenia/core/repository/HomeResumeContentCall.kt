/*
 * Fetches home resume content through authRightsInstance, building a new UserApi proxy on every
 * call.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal suspend fun homeResumeContentCall() = RetrofitClient.authRightsInstance
        .create(UserApi::class.java)
        .getHomeResumeContent()
