package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.ServicePlan

class ChannelRepository : BaseRepository() {
    /** The service plan (channels, numbers, packs, portals), or null when it cannot be had. */
    suspend fun getServicePlan(): ServicePlan? =
        safeApiCall(
            { RetrofitClient.instance.create(UserApi::class.java).getServicePlan() },
            "Error ChannelRepository getServicePlan()"
        )?.takeIf { it.success }?.result
}
