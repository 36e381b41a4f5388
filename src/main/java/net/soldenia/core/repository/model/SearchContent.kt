/*
 * A search hit for one content, read by Moshi; displayAs drives the flags below, which tell
 * whether it shows as a broadcast, a replay, a live, an external or a VOD programme, and
 * diffusions tells whether it has several broadcasts.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * A content found by the search; displayAs tells which kind of programme it is shown as.
 */
@Parcelize
data class SearchContent(
    @Json(name = "content_id") val contentId: String?,
    val title: String?,
    val subtitle: String?,
    val year: Int?,
    @Json(name = "parental_rating") val parentalRating: Int?,
    @Json(name = "duration_seconds") val durationSeconds: Int?,
    val genre: String?,
    val casting: List<Casting>?,
    val description: String?,
    @Json(name = "display_as") val displayAs: DisplayAs?,
    val diffusions: List<Program>?,
    val provider: Provider?,
    val providers: List<Provider>?,
    // A VOD content also carries the vod's offers and versions.
    @Json(name = "offer_groups") val orderedOfferGroups: List<VodOfferGroup>? = null,
    @Json(name = "trailer_ids") val trailerIDs: List<Int>? = null,
    val subtitles: List<String>? = null,
    val formats: List<VodFormat>? = null,
    val type: VodType? = null,
    val versions: List<String>? = null,
    val season: Int? = null,
    val episode: Int? = null,
) : Parcelable {
    /**
     * True for DIFFUSION, LIVE and REPLAY; a null displayAs makes this and every other displayAs
     * flag false.
     */
    val isSingleProgram: Boolean
        get() = displayAs == DisplayAs.DIFFUSION || displayAs == DisplayAs.LIVE || displayAs == DisplayAs.REPLAY

    val isReplayProgram: Boolean
        get() = displayAs == DisplayAs.REPLAY

    val isLiveProgram: Boolean
        get() = displayAs == DisplayAs.LIVE

    val isExternalProgram: Boolean
        get() = displayAs == DisplayAs.EXTERNAL

    /**
     * A null list counts as empty, so two diffusions give true while one, none or null give false.
     */
    val isMultipleProgramContent: Boolean
        get() = diffusions.orEmpty().size > 1

    fun isVODProgram(): Boolean = displayAs == DisplayAs.VOD
}
