/*
 * Requests an NPVR playback license over authInstance; the ids and permission pass straight
 * through, while b64 is wrapped in a LicenseParam.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.LicenseParam

suspend fun playbackLicenseNpvrRequest(assetId: String, profileId: String, permission: String, b64: String) =
    RetrofitClient.authInstance.create(UserApi::class.java)
        .playbackLicenseNpvr(assetId, profileId, permission, LicenseParam(b64))
