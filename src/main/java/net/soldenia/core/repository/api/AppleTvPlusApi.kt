/*
 * Declares the Retrofit GET for the user's voucher screen data, inside the shared Response
 * envelope.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.AppleTvPlusData
import net.soldenia.core.repository.model.Response
import retrofit2.http.GET

interface AppleTvPlusApi {
    @GET("v1/user/appletvplus/voucher")
    suspend fun getAppleTvPlusVoucher(): retrofit2.Response<Response<AppleTvPlusData>>
}
