package app.parcel

import android.os.Parcelable
import app.model.ContentItem
import app.model.ProgramDetails
import app.model.UiCallToAction
import app.text.bestFormat
import app.text.getFormatLabel
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.Vod
import net.soldenia.core.repository.model.VodCollectionLayout
import net.soldenia.core.repository.model.VodFormat
import net.soldenia.core.repository.model.VodOfferGroup
import net.soldenia.core.repository.model.VodType
import playback.PromosState

/**
 * A VOD title as the screens show it: built from the backend's pictures and vod, or, for the
 * entries of a partner catalogue, a link to a group, a grid or a portal.
 * itemImg is the main picture, previewImg the wide preview; tagIds holds string resource ids.
 */
@Parcelize
data class UiVodItem(
    val vodId: String,
    override val contentId: String,
    override val title: String,
    override val subTitle: String?,
    val channelNumber: Int? = null,
    override val year: Int?,
    override val parentalRating: Int?,
    override val durationSeconds: Int?,
    override val genre: String?,
    override val castings: List<Casting>?,
    override val description: String?,
    override val itemImg: String?,
    override val previewImg: String?,
    val tagIds: List<Int>?,
    override val trailerIds: List<Int>?,
    val subtitles: List<String>?,
    val formats: List<VodFormat>?,
    val providers: List<Provider>?,
    val orderedOfferGroups: List<VodOfferGroup>?,
    val vodFormat: VodType?,
    val versions: List<String>?,
    val season: Int?,
    val episode: Int?,
    val groupId: String? = null,
    val groupHeader: String? = null,
    val groups: List<UiVodItem>? = null,
    val gridId: String? = null,
    val gridTitle: String? = null,
    val portalId: String? = null,
    val portalName: String? = null,
    val layout: VodCollectionLayout? = null,
    override val channelAccess: PromosState = PromosState.NoPromos,
    override val showTitle: Boolean? = false,
) : ContentItem, ProgramDetails, Parcelable {

    /**
     * Built from the backend's answer; a missing vod leaves ids and title empty. Tags start with
     * the VOD label, followed by the label of the best format among the offers, when there is one.
     */
    constructor(pictures: ContentPictures?, vod: Vod?, contentId: String = vod?.contentId.orEmpty()) : this(
        vodId = vod?.id.orEmpty(),
        contentId = contentId,
        title = vod?.title.orEmpty(),
        subTitle = vod?.subtitle,
        year = vod?.year,
        parentalRating = vod?.parentalRating,
        durationSeconds = vod?.durationSeconds,
        genre = vod?.genre,
        castings = vod?.casting,
        description = vod?.description ?: vod?.shortDescription,
        itemImg = pictures?.main,
        previewImg = pictures?.preview,
        tagIds = listOf(R.string.vod) + listOfNotNull(vod?.orderedOfferGroups
            ?.flatMap { group -> group.offers.map { it.format } }
            ?.takeIf { it.isNotEmpty() }
            ?.bestFormat()
            ?.getFormatLabel()),
        trailerIds = vod?.trailerIDs,
        subtitles = vod?.subtitles,
        formats = vod?.formats,
        providers = vod?.providers,
        orderedOfferGroups = vod?.orderedOfferGroups,
        vodFormat = vod?.type,
        versions = vod?.versions,
        season = vod?.season,
        episode = vod?.episode,
    )

    val id: String get() = vodId
    val subtitle: String? get() = subTitle
    val coverUrl: String? get() = itemImg
    val backdropUrl: String? get() = previewImg
    val img: String? get() = itemImg

    @IgnoredOnParcel
    override val format: Format = Format.VOD

    override val flags: List<Any>? get() = tagIds
    override val credits: String? get() = null
    override val callToAction: UiCallToAction? get() = null
}
