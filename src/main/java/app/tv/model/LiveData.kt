/*
 * Describes a recording to play as a Parcelable MediaItem whose player type is always RECORD. The
 * primary constructor keeps its own ids and margins and maps the rest onto MediaItem.
 * shortDescription becomes the description, and parentalRating the age rating. durationSeconds
 * becomes a string duration, so 5400 is passed as "5400". logo becomes the playerSource, and
 * channelNumber is always null. The secondary constructor builds it from a RecordItem: it widens
 * the Int margins to Long, turns a null diffusionId into an empty programId, and tags it with the
 * recording label alone.
 */
package app.tv.model

import kotlinx.parcelize.Parcelize
import liveprogress.LiveProgressRingData
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.repository.model.Casting
import playback.VideoHeight
import records.RecordItem

/**
 * A recording to play: the recording id and the broadcast it was made from. startTime and endTime
 * are the margins recorded before and after the programme, in seconds.
 */
@Parcelize
class LiveData(
    val recordId: String,
    val channelId: String,
    val contentId: String,
    val programId: String,
    val startTime: Long,
    val endTime: Long,
    override val title: String,
    override val imageUrl: String?,
    override val subtitle: String?,
    val shortDescription: String?,
    val durationSeconds: Int?,
    val genre: String?,
    val year: Int?,
    val cast: List<Casting>?,
    val parentalRating: Int?,
    val logo: LiveProgressRingData?,
    val tags: List<Int>?,
) : MediaItem(
    playerType = PlaybackPlayerType.RECORD,
    title = title,
    description = shortDescription,
    imageUrl = imageUrl,
    subtitle = subtitle,
    channelNumber = null,
    duration = durationSeconds?.toString(),
    ageRating = parentalRating,
    castings = cast,
    releaseYear = year,
    playerSource = logo,
    tagIds = tags,
) {
    /** The recording of a library or home item, with the channel logo. */
    constructor(record: RecordItem) : this(
        recordId = record.id,
        channelId = record.channelId,
        contentId = record.contentId,
        programId = record.diffusionId.orEmpty(),
        startTime = record.marginBeforeSeconds.toLong(),
        endTime = record.marginAfterSeconds.toLong(),
        title = record.title,
        imageUrl = record.itemImg,
        subtitle = record.subTitle,
        shortDescription = record.description,
        durationSeconds = record.durationSeconds,
        genre = record.genre,
        year = record.year,
        cast = record.castings,
        parentalRating = record.parentalRating,
        logo = record.channelLogoUrl?.let {
            // Built only when the record has a channel logo URL, otherwise logo stays null. It
            // passes that URL with VideoHeight.H200 and the channel colour.
            LiveProgressRingData(null, null, it, VideoHeight.H200, record.channelColor)
        },
        tags = listOf(R.string.recording),
    )
}
