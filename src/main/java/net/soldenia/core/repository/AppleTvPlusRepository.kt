/*
 * Fetches Apple TV+ voucher data through a Retrofit-created API, wrapping the request in the
 * inherited safeApiCall.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.AppleTvPlusApi
import net.soldenia.core.repository.model.AppleTvPlusData

object AppleTvPlusRepository : BaseRepository() {
    suspend fun getInfos(): AppleTvPlusData? {
        val response = safeApiCall(
            {
                RetrofitClient.instance.create(AppleTvPlusApi::class.java)
                    .getAppleTvPlusVoucher()
            },
            "Error AppleTvPlusApi getAppleTvPlusVoucher()"
        )
        // A null response or one whose success flag is false gives null; otherwise result is cast
        // to the nullable data type.
        return response?.takeIf { it.success }?.result as AppleTvPlusData?
    }
}
