package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

/**
 * Goes through getAuthRightsInstance rather than getAuthInstance.
 */
internal suspend fun homeResumeContentCall() = RetrofitClient.getAuthRightsInstance()
        .b(UserApi::class.java)
        .getHomeResumeContent()
