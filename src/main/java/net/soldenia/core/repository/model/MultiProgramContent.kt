/*
 * Carries one content with its descriptive fields and three optional lists: broadcasts as Program,
 * replays as PortalProgram, and External entries. SearchContentApi answers with it singly or in
 * lists, and Collection holds a list of them.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * A content with its broadcasts, replays and external links.
 */
data class MultiProgramContent(
    val id: String,
    val title: String,
    @Json(name = "sub_title") val subTitle: String?,
    val year: Int?,
    @Json(name = "parental_rating") val parentalRating: Int?,
    @Json(name = "duration_seconds") val durationSeconds: Int?,
    val genre: String?,
    val casting: List<Casting>?,
    val description: String?,
    val pictures: Pictures,
    val diffusions: List<Program>?,
    val replays: List<PortalProgram>?,
    val externals: List<External>?,
) {
    /**
     * One external entry of the content, with a provider name and deeplink; every field is
     * nullable.
     */
    data class External(
        val id: String?,
        @Json(name = "content_id") val contentId: String?,
        @Json(name = "provider_name") val providerName: String?,
        val title: String?,
        val deeplink: DeepLink?,
    )
}
