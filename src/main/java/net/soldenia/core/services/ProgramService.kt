/*
 * Fetches the programme lists for a column or for one programme through SearchContentApi, creating
 * the Retrofit service from the shared RetrofitClient on each call.
 */
package net.soldenia.core.services

import net.soldenia.core.repository.BaseRepository
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.SearchContentApi
import net.soldenia.core.repository.model.MultiProgramContent

/** The contents shown on a multi-programme screen, by column or by programme; null on failure. */
object ProgramService : BaseRepository() {
    /**
     * A reply whose success flag is false gives null, just as a null from safeApiCall does, so
     * callers cannot tell the two apart. Only a successful reply yields its result list.
     */
    suspend fun getColumnContents(columnId: String): List<MultiProgramContent>? =
        safeApiCall(
            { RetrofitClient.instance.create(SearchContentApi::class.java).getColumnContents(columnId) },
            "Error ProgramService getColumnContents($columnId)"
        )?.takeIf { it.success }?.result

    suspend fun getProgramContents(programId: String): List<MultiProgramContent>? =
        safeApiCall(
            { RetrofitClient.instance.create(SearchContentApi::class.java).getProgramContents(programId) },
            "Error ProgramService getProgramContents($programId)"
        )?.takeIf { it.success }?.result
}
