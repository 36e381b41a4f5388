package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.LiveItem

object DiffusionRepository : BaseRepository() {
    /** The live programme of a diffusion, or null when it cannot be had. */
    suspend fun getDiffusionDetails(diffusionId: String): LiveItem? =
        safeApiCall(
            { RetrofitClient.authInstance.create(UserApi::class.java).getDiffusionDetails(diffusionId) },
            "Error DiffusionRepository getDiffusionDetails($diffusionId)"
        )?.takeIf { it.success }?.result
}
