/*
 * A parcelable VOD content as Moshi reads it; id, contentId and title are non-null without
 * defaults, so Moshi fails when one is missing, while every other field is nullable and offer
 * groups keep the order of the JSON list.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Vod(
    val id: String,
    @Json(name = "content_id") val contentId: String,
    val type: VodType?,
    val title: String,
    val subtitle: String?,
    val description: String?,
    @Json(name = "short_description") val shortDescription: String?,
    @Json(name = "duration_seconds") val durationSeconds: Int?,
    val genre: String?,
    val year: Int?,
    val casting: List<Casting>?,
    @Json(name = "parental_rating") val parentalRating: Int?,
    val season: Int?,
    val episode: Int?,
    val flags: List<String>?,
    @Json(name = "trailer_ids") val trailerIDs: List<Int>?,
    val versions: List<String>?,
    val subtitles: List<String>?,
    val formats: List<VodFormat>?,
    val provider: Provider?,
    val providers: List<Provider>?,
    @Json(name = "offer_groups") val orderedOfferGroups: List<VodOfferGroup>?,
) : Parcelable
