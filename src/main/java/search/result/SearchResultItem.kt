/*
 * Holds one search hit in a form that can be parcelled, keeping the raw search fields and exposing
 * them through the ProgramDetails, ProgramInfo and StatDataModel contracts. Most interface members
 * are computed getters that read a constructor field or a picture URL, so they always follow the
 * stored data. The program-kind flags and programType are derived from type and content together.
 */
package search.result

import android.os.Parcelable
import app.model.ProgramDetails
import app.model.ProgramInfo
import app.model.UiCallToAction
import kotlinx.parcelize.Parcelize
import net.soldenia.core.model.StatDataModel
import net.soldenia.stats.enums.Source
import playback.PromosState

@Parcelize
data class SearchResultItem(
    val id: String,
    val type: net.soldenia.core.repository.model.SearchResultType,
    val collection: net.soldenia.core.repository.model.SearchCollection?,
    val content: net.soldenia.core.repository.model.SearchContent?,
    val pictures: net.soldenia.core.repository.model.ContentPictures?,
    override val title: String,
    val subTitle: String?,
    override val year: Int?,
    override val parentalRating: Int?,
    override val durationSeconds: Int?,
    override val genre: String?,
    override val castings: List<net.soldenia.core.repository.model.Casting>?,
    override val description: String?,
    override val flags: List<Int>?,
    override val trailerIds: List<Int>? = null,
    override val hasLongDescription: Boolean,
    override val callToAction: UiCallToAction? = null,
    val displayType: ContentType,
    val channelAccess: PromosState,
    val programStart: Long? = null,
    override val source: Source? = Source.OTHER,
    override val column: Int? = null,
    override val rank: Int? = null,
    override val line: Int? = null,
    override val variant: String? = null,
) : ProgramDetails, ProgramInfo, StatDataModel, Parcelable {
    override val label: String
        get() = id

    /**
     * Picture-based getters return null whenever pictures is null.
     */
    override val credits: String?
        get() = pictures?.logo
    override val items: List<Int>?
        get() = flags
    override val isFavorite: Boolean
        get() = hasLongDescription
    val ageId: Int?
        get() = parentalRating
    override val rating: String?
        get() = genre
    override val itemImg: String?
        get() = pictures?.main
    override val posterUrl: String?
        get() = pictures?.preview
    /**
     * Returns an empty string when content or its contentId is null.
     */
    override val subtitle: String
        get() = content?.contentId.orEmpty()

    /**
     * Each flag is false unless type is CONTENT and content is non-null with the matching flag
     * set, because null == true is false.
     */
    val isLiveProgram: Boolean
        get() = type == net.soldenia.core.repository.model.SearchResultType.CONTENT && content?.isLiveProgram == true
    val isVodProgram: Boolean
        get() = type == net.soldenia.core.repository.model.SearchResultType.CONTENT && content?.isVODProgram() == true
    val isExternalProgram: Boolean
        get() = type == net.soldenia.core.repository.model.SearchResultType.CONTENT && content?.isExternalProgram == true
    val isSingleProgram: Boolean
        get() = type == net.soldenia.core.repository.model.SearchResultType.CONTENT && content?.isSingleProgram == true

    override val episodeNumber: Int?
        get() = year

    /**
     * The first matching branch wins, so a CONTENT item marked both replay and VOD reports REPLAY,
     * and external is checked before VOD and live.
     */
    override val programType: net.soldenia.stats.ProgramType
        get() = when {
            type == net.soldenia.core.repository.model.SearchResultType.CONTENT && content?.isReplayProgram == true -> net.soldenia.stats.ProgramType.REPLAY
            isExternalProgram -> net.soldenia.stats.ProgramType.EXTERNAL
            isVodProgram -> net.soldenia.stats.ProgramType.VOD
            // Reached by every non-CONTENT type and by content that matches none of the flags
            // above.
            isLiveProgram -> net.soldenia.stats.ProgramType.LIVE
            else -> net.soldenia.stats.ProgramType.UNKNOWN
        }
}
