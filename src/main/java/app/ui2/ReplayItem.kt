/*
 * Holds one replay program as a UI item and serves it through several interfaces (portal item,
 * program details, content item, program info, stats data) using plain getters over its
 * constructor properties. Two secondary constructors build it from repository models. One takes a
 * portal program plus its multi-program content. The other takes optional pictures and an optional
 * replay, and falls back to placeholder images and empty strings when parts are missing. Equality,
 * hashing and the string form are explicit overrides covering every constructor property, so a new
 * property has to be added to all three to keep equals and hashCode consistent.
 */
package app.ui2

import android.util.Log
import app.model.ContentItem
import app.model.ProgramDetails
import app.model.ProgramInfo
import app.model.UiCallToAction
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.StatDataModel
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.MultiProgramContent
import net.soldenia.core.repository.model.PortalItemType
import net.soldenia.core.repository.model.PortalPictures
import net.soldenia.core.repository.model.PortalPlaceholders
import net.soldenia.core.repository.model.PortalProgram
import net.soldenia.stats.ProgramType
import net.soldenia.stats.enums.Source
import playback.PromosState

/**
 * By default the flag list holds only R.string.replay, the program type is REPLAY and showTitle is
 * false; previewImg is the only mutable property.
 */
data class ReplayItem(
    val id: String,
    val channelId: String?,
    override val channelAccess: PromosState,
    override val contentId: String,
    override val title: String,
    override val subTitle: String?,
    override val year: Int?,

    override val parentalRating: Int?,
    override val durationSeconds: Int?,

    override val genre: String?,
    override val castings: List<Casting>?,
    override val description: String?,

    val availability: UIPortalItemAvailability?,

    val collectionId: String?,

    override var previewImg: String?,
    override val itemImg: String?,
    override val flags: List<Any>? = listOf(R.string.replay),

    override val trailerIds: List<Int>? = null,

    override val portalImg: String?,
    val firstAir: Long? = null,
    val portalPictures: PortalPictures? = null,
    val portalName: String? = null,
    val portalId: String? = null,
    val deeplink: String? = null,
    val broadcastChannelId: String? = null,
    val mediametrieContentData: Map<String, String>? = null,
    override val showTitle: Boolean? = false,
    override val hasLongDescription: Boolean = false,
    override val callToAction: UiCallToAction? = null,
    override val programType: ProgramType = ProgramType.REPLAY,
    override val source: Source? = null,
    override val column: Int? = null,
    override val rank: Int? = null,
    override val line: Int? = null,
    override val variant: String? = null,
) : UiPortalItem, ProgramDetails, ContentItem, ProgramInfo, StatDataModel {
    // Replays never carry credits, so this is always null.
    override val credits: String?
        get() = null

    // Fixed to REPLAY and not tied to the programType argument, so overriding programType leaves
    // format and type unchanged.
    override val format: Format = Format.REPLAY

    override val type = PortalItemType.REPLAY
    // Reuses flags, so passing null flags gives null items.
    override val items: List<Any>?
        get() = flags

    // Points at itemImg, not previewImg or portalImg.
    override val imageUrl: String?
        get() = itemImg

    // The content id, as the player reads it.
    override val label: String
        get() = contentId

    // Reports the same promo state as channelAccess, so stats and access always agree.
    override val statsSource: PromosState
        get() = channelAccess

    // Turns a null subTitle into an empty string for interfaces that need a non-null value.
    override val subtitle: String
        get() = subTitle ?: ""

    // Compares all 35 constructor properties in declaration order and returns false at the first
    // mismatch; derived getters are skipped because they follow from these properties.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The type check also rejects a null other.
        if (other !is ReplayItem) return false

        if (id != other.id) return false
        if (channelId != other.channelId) return false
        if (channelAccess != other.channelAccess) return false
        if (contentId != other.contentId) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (year != other.year) return false
        if (parentalRating != other.parentalRating) return false
        if (durationSeconds != other.durationSeconds) return false
        if (genre != other.genre) return false
        if (castings != other.castings) return false
        if (description != other.description) return false
        if (availability != other.availability) return false
        if (collectionId != other.collectionId) return false
        if (previewImg != other.previewImg) return false
        if (itemImg != other.itemImg) return false
        if (flags != other.flags) return false
        if (trailerIds != other.trailerIds) return false
        if (portalImg != other.portalImg) return false
        if (firstAir != other.firstAir) return false
        if (portalPictures != other.portalPictures) return false
        if (portalName != other.portalName) return false
        if (portalId != other.portalId) return false
        if (deeplink != other.deeplink) return false
        if (broadcastChannelId != other.broadcastChannelId) return false
        if (mediametrieContentData != other.mediametrieContentData) return false
        if (showTitle != other.showTitle) return false
        if (hasLongDescription != other.hasLongDescription) return false
        if (callToAction != other.callToAction) return false
        if (programType != other.programType) return false
        if (source != other.source) return false
        if (column != other.column) return false
        if (rank != other.rank) return false
        if (line != other.line) return false
        if (variant != other.variant) return false

        return true
    }

    // Uses the same 35 properties as equals, each folded as 31 * result + hash, with null counting
    // as 0, so equal items hash equal. Int overflow just wraps. Two items that differ only in
    // hasLongDescription differ by 1 at that step, then by 31^7 after the seven later steps.
    // Changing previewImg changes the hash, so an item used as a map key or set entry must be
    // removed before the change and re-added after it.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (channelId?.hashCode() ?: 0)
        result = 31 * result + channelAccess.hashCode()
        result = 31 * result + contentId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (year?.hashCode() ?: 0)
        result = 31 * result + (parentalRating?.hashCode() ?: 0)
        result = 31 * result + (durationSeconds?.hashCode() ?: 0)
        result = 31 * result + (genre?.hashCode() ?: 0)
        result = 31 * result + (castings?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (availability?.hashCode() ?: 0)
        result = 31 * result + (collectionId?.hashCode() ?: 0)
        result = 31 * result + (previewImg?.hashCode() ?: 0)
        result = 31 * result + (itemImg?.hashCode() ?: 0)
        result = 31 * result + (flags?.hashCode() ?: 0)
        result = 31 * result + (trailerIds?.hashCode() ?: 0)
        result = 31 * result + (portalImg?.hashCode() ?: 0)
        result = 31 * result + (firstAir?.hashCode() ?: 0)
        result = 31 * result + (portalPictures?.hashCode() ?: 0)
        result = 31 * result + (portalName?.hashCode() ?: 0)
        result = 31 * result + (portalId?.hashCode() ?: 0)
        result = 31 * result + (deeplink?.hashCode() ?: 0)
        result = 31 * result + (broadcastChannelId?.hashCode() ?: 0)
        result = 31 * result + (mediametrieContentData?.hashCode() ?: 0)
        result = 31 * result + (showTitle?.hashCode() ?: 0)
        result = 31 * result + (if (hasLongDescription) 1 else 0)
        result = 31 * result + (callToAction?.hashCode() ?: 0)
        result = 31 * result + programType.hashCode()
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (column?.hashCode() ?: 0)
        result = 31 * result + (rank?.hashCode() ?: 0)
        result = 31 * result + (line?.hashCode() ?: 0)
        result = 31 * result + (variant?.hashCode() ?: 0)
        return result
    }

    // Prints every property under the label UIReplayItem, the same label the second constructor
    // uses as its log tag.
    override fun toString(): String =
        "UIReplayItem(id=$id, channelId=$channelId, channelAccess=$channelAccess, contentId=$contentId, title=$title, subTitle=$subTitle, year=$year, parentalRating=$parentalRating, durationSeconds=$durationSeconds, genre=$genre, castings=$castings, description=$description, availability=$availability, collectionId=$collectionId, previewImg=$previewImg, itemImg=$itemImg, flags=$flags, trailerIds=$trailerIds, portalImg=$portalImg, firstAir=$firstAir, portalPictures=$portalPictures, portalName=$portalName, portalId=$portalId, deeplink=$deeplink, broadcastChannelId=$broadcastChannelId, mediametrieContentData=$mediametrieContentData, showTitle=$showTitle, hasLongDescription=$hasLongDescription, callToAction=$callToAction, programType=$programType, source=$source, column=$column, rank=$rank, line=$line, variant=$variant)"

    // The channelId argument is not used; the channel comes from the item's portal.
    constructor(
        item: PortalProgram,
        content: MultiProgramContent,
        hidePromos: Boolean,
        channelId: String? = null,
    ) : this(
        id = item.id,
        channelId = item.portal?.channelId,
        channelAccess = if (hidePromos) PromosState.Hidden else PromosState.NoPromos,
        contentId = content.id,
        title = content.title,
        subTitle = content.subTitle,
        year = content.year,
        parentalRating = content.parentalRating,
        durationSeconds = content.durationSeconds,
        genre = content.genre,
        castings = content.casting,
        description = content.description,
        availability = null,
        collectionId = null,
        previewImg = content.pictures.replayPreview,
        itemImg = content.pictures.main,
        flags = listOf(R.string.replay),
        portalImg = item.portal?.pictures?.logoLight,
        firstAir = null,
        portalPictures = item.portal?.pictures,
        portalName = item.portal?.name,
        portalId = item.portal?.id,
        deeplink = item.deeplink,
        broadcastChannelId = item.broadcastChannelId,
        mediametrieContentData = item.mediametrieContentData,
        showTitle = true,
    )

    // With a null replay, id, contentId and title become empty strings and every other
    // replay-derived field is null. portalId prefers the explicit argument over replay.portal.id.
    // Each image uses the content picture first and the wide placeholder otherwise: with pictures
    // null and placeholders.wide set, both previewImg and itemImg get that wide image. Unlike the
    // first constructor, showTitle is false, portalName stays null, and availability, collectionId
    // and firstAir come from the replay.
    constructor(
        pictures: ContentPictures?,
        replay: PortalProgram?,
        channelId: String?,
        hidePromos: Boolean,
        portalPictures: PortalPictures?,
        placeholders: PortalPlaceholders? = null,
        portalId: String? = null,
        source: Source? = null,
        column: Int? = null,
        line: Int? = null,
    ) : this(
        id = replay?.id ?: "",
        channelId = channelId,
        channelAccess = if (hidePromos) PromosState.Hidden else PromosState.NoPromos,
        contentId = replay?.contentId ?: "",
        title = replay?.title ?: "",
        subTitle = replay?.subTitle,
        year = replay?.year,
        parentalRating = replay?.parentalRating,
        durationSeconds = replay?.durationSeconds,
        genre = replay?.genre,
        castings = replay?.casting,
        description = replay?.description,
        availability = replay?.availability?.let {
            // Copies only start and end into the UI type; availability is null when the replay or
            // its availability is null.
            UIPortalItemAvailability(
                start = it.start,
                end = it.end
            )
        },
        collectionId = replay?.collectionId,
        previewImg = pictures?.preview ?: placeholders?.wide,
        itemImg = pictures?.main ?: placeholders?.wide,
        flags = listOf(R.string.replay),
        trailerIds = null,
        portalImg = portalPictures?.logoLight,
        firstAir = replay?.firstAirDate,
        portalPictures = portalPictures,
        portalId = portalId ?: replay?.portal?.id,
        deeplink = replay?.deeplink,
        broadcastChannelId = replay?.broadcastChannelId,
        mediametrieContentData = replay?.mediametrieContentData,
        showTitle = false,
        hasLongDescription = false,
        callToAction = null,
        programType = ProgramType.REPLAY,
        source = source,
        column = column,
        rank = null,
        line = line,
        variant = null
    ) {
        // Missing inputs are only logged and nothing is thrown, so the item is still built with
        // the fallback values above.
        if (pictures == null) {
            Log.e("UIReplayItem", "No pictures in UIPortalItem")
        }
        if (replay == null) {
            Log.e("UIReplayItem", "No replay in UIPortalItem")
        }
    }
}
