/*
 * Requests a playback license for a realm and program, sending the token wrapped in a LicenseParam
 * body.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.LicenseParam

internal suspend fun playbackLicenseCall(refresh: Boolean, realm: String, programId: String, token: String) =
        RetrofitClient.let { if (refresh) it.authRightsInstance else it.authInstance }
                .create(UserApi::class.java)
                .playbackLicense(realm, programId, LicenseParam(token))
