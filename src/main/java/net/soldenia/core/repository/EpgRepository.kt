package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.Epg
import net.soldenia.core.repository.model.EpgPopular

class EpgRepository : BaseRepository() {
    /** Which six-hour range of programmes to get: the one running now, or the one after it. */
    enum class Timing(val path: String) {
        CURRENT("current"),
        NEXT("next"),
    }

    /** The programmes of that range by channel id, or null when they cannot be had. */
    suspend fun getEpg(timing: Timing = Timing.CURRENT): Epg? =
        safeApiCall(
            { RetrofitClient.instance.create(UserApi::class.java).getEpg(timing.path) },
            "Error EpgRepository getEpg($timing)"
        )?.takeIf { it.success }?.result

    /** Six hours of one channel's programmes from start (epoch seconds), or null. */
    suspend fun getSixHoursEpg(channelId: String, start: Long): EpgPopular? =
        safeApiCall(
            { RetrofitClient.instance.create(UserApi::class.java).getChannelEpg(channelId, start) },
            "Error EpgRepository getSixHoursEpg($channelId, $start)"
        )?.takeIf { it.success }?.result
}
