/*
 * LiveItem describes one live-TV program for browse rows, detail screens, playback and stats. It
 * is built from either a Program with its pictures or a Program plus one MultiProgramContent
 * entry. It is sent between components as a Parcel, so writeToParcel and CREATOR must write and
 * read every field in the same order, with the same null markers. posterUrl and imageUrl fill in
 * missing images from the channel placeholder and write the result back into the mutable image
 * fields, so any later parcel write carries that fallback.
 */
package livetv

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import app.model.ContentItem
import app.model.ProgramDetails
import app.model.ProgramInfo
import app.model.UiCallToAction
import playback.PromosState
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.StatDataModel
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.MultiProgramContent
import net.soldenia.core.repository.model.Program
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.stats.ProgramType
import net.soldenia.stats.enums.Source

/**
 * Unless a constructor overrides them, flags holds only the R.string.live resource and programType
 * is LIVE.
 */
data class LiveItem(
    val id: String,
    override val contentId: String,
    val channelId: String?,
    override val channelAccess: PromosState,
    override val title: String,
    override val subTitle: String?,
    override val year: Int?,
    override val parentalRating: Int?,
    override val durationSeconds: Int?,
    override val genre: String?,
    override val castings: List<Casting>?,
    override val description: String?,
    override var itemImg: String?,
    override var previewImg: String?,
    override val flags: List<Int>? = listOf(R.string.live),
    override val trailerIds: List<Int>? = null,
    override val showTitle: Boolean? = false,
    val start: Long? = null,
    val end: Long? = null,
    val diffusionIdToRecord: String? = null,

    override val hasLongDescription: Boolean = false,
    override val callToAction: UiCallToAction? = null,
    override val programType: ProgramType = ProgramType.LIVE,
    override val source: Source? = null,
    override val column: Int? = null,
    override val rank: Int? = null,
    override val line: Int? = null,
    override val variant: String? = null,
) : ContentItem, ProgramDetails, ProgramInfo, Parcelable, StatDataModel {

    /**
     * Builds an item from a single Program. id and contentId both come from program.contentId. If
     * program is null, id, contentId and title become empty strings and every other program-based
     * field is null.
     */
    constructor(
        pictures: ContentPictures?,
        program: Program?,
        channelAccess: PromosState,
        source: Source?,
        column: Int?,
        line: Int?,
    ) : this(
        id = program?.contentId.orEmpty(),
        contentId = program?.contentId.orEmpty(),
        channelId = program?.channelId,
        channelAccess = channelAccess,
        title = program?.title.orEmpty(),
        subTitle = program?.subTitle,
        year = program?.year,
        parentalRating = program?.parentalRating,
        durationSeconds = program?.durationSeconds,
        genre = program?.genre,
        castings = program?.casting,
        description = program?.description,
        itemImg = pictures?.main,
        previewImg = pictures?.preview,
        source = source,
        column = column,
        line = line,
        hasLongDescription = false,
    )

    /**
     * Builds an item for one content entry of a Program. id, title and the descriptive fields come
     * from content, while contentId, channelId and description come from program. The images are
     * crossed: itemImg takes diffusionPreview and previewImg takes main. flags holds only liveRes,
     * and showTitle is true.
     */
    constructor(
        program: Program,
        content: MultiProgramContent,
        channelAccess: PromosState,
        start: Long?,
        end: Long?,
        diffusionIdToRecord: String?,
        @StringRes liveRes: Int
    ) : this(
        id = content.id,
        contentId = program.contentId.orEmpty(),
        channelId = program.channelId,
        channelAccess = channelAccess,
        title = content.title,
        subTitle = content.subTitle,
        year = content.year,
        parentalRating = content.parentalRating,
        durationSeconds = content.durationSeconds,
        genre = content.genre,
        castings = content.casting,
        description = program.description,
        itemImg = content.pictures.diffusionPreview,
        previewImg = content.pictures.main,
        flags = listOf(liveRes),
        showTitle = true,
        start = start,
        end = end,
        diffusionIdToRecord = diffusionIdToRecord,
    )

    val isLiveNow: Boolean
        get() {
            // start and end are compared against epoch seconds. For example, with start 1000 and
            // end 2000, a now of 1500 gives true, while a now of exactly 2000 gives false because
            // end must be strictly greater. A null start or end always gives false.
            val now = System.currentTimeMillis() / 1000
            return start?.let { it < now } == true && end?.let { it > now } == true
        }

    /**
     * format is not a constructor parameter and is never parcelled, so a recreated item is LIVE
     * again.
     */
    override val format: Format = Format.LIVE

    // The item's id, as the player reads it.
    override val label: String
        get() = id

    /**
     * Gives an empty string instead of null when subTitle is null.
     */
    override val subtitle: String
        get() = subTitle ?: ""



    // Falls back to the channel placeholder picture and remembers it
    override val posterUrl: String?
        get() {
            // The also applies only to the right side of the elvis, so the write-back happens only
            // when previewImg was null. Because Kotlin does not short-circuit the rest of the
            // chain, the lookup result is stored even when it is null, and the next read then
            // repeats the lookup.
            return previewImg ?: ChannelEpgService.getLocalChannel(channelId)?.placeholder?.main
                .also { previewImg = it }
        }

    // Falls back to the channel placeholder picture and remembers it
    override val imageUrl: String?
        get() {
            // Same write-back as posterUrl, but for itemImg: the lookup result, possibly null, is
            // stored only when itemImg was null.
            return itemImg ?: ChannelEpgService.getLocalChannel(channelId)?.placeholder?.main
                .also { itemImg = it }
        }

    /**
     * Live items never expose credits.
     */
    override val credits: String?
        get() = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Arguments are read positionally, in the order writeToParcel wrote them. Each nullable Int,
     * Long, Boolean, list, enum or call-to-action is preceded by an int marker, where 0 means
     * null; for example, a null year is the single int 0, and year 2020 is 1 followed by 2020.
     * Strings carry their own null state. The !! on id, contentId, channelAccess, title and
     * programType means those values must have been written non-null.
     */
    companion object CREATOR : Parcelable.Creator<LiveItem> {
        override fun createFromParcel(parcel: Parcel) = LiveItem(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readParcelable(LiveItem::class.java.classLoader)!!,
            parcel.readString()!!,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map { parcel.readParcelable<Casting>(LiveItem::class.java.classLoader)!! },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map { parcel.readInt() },
            if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map { parcel.readInt() },
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else UiCallToAction.CREATOR.createFromParcel(parcel),
            ProgramType.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else Source.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
        )

        /**
         * Required by Parcelable.Creator; returns an array whose slots are all null.
         */
        override fun newArray(size: Int): Array<LiveItem?> = arrayOfNulls(size)
    }

    /**
     * A new field must be written here and read in CREATOR at the same position, or every value
     * after it is read shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(contentId)
            writeString(channelId)
            // Read back with readParcelable using LiveItem's class loader.
            writeParcelable(channelAccess, flags)
            writeString(title)
            writeString(subTitle)
            if (year == null) writeInt(0) else {
                writeInt(1)
                writeInt(year)
            }
            if (parentalRating == null) writeInt(0) else {
                writeInt(1)
                writeInt(parentalRating)
            }
            if (durationSeconds == null) writeInt(0) else {
                writeInt(1)
                writeInt(durationSeconds)
            }
            writeString(genre)
            // A non-null castings list is written as the marker, then its size, then each Casting,
            // which matches the map over the size in CREATOR.
            if (castings == null) writeInt(0) else {
                writeInt(1)
                writeInt(castings.size)
                for (i in castings) {
                    writeParcelable(i, flags)
                }
            }
            writeString(description)
            writeString(itemImg)
            writeString(previewImg)
            // The qualifier is needed because the writeToParcel parameter named flags hides the
            // flags property.
            if (this@LiveItem.flags == null) writeInt(0) else {
                writeInt(1)
                writeInt(this@LiveItem.flags.size)
                this@LiveItem.flags.forEach { writeInt(it) }
            }
            if (trailerIds == null) writeInt(0) else {
                writeInt(1)
                writeInt(trailerIds.size)
                trailerIds.forEach { writeInt(it) }
            }
            // showTitle uses two ints: the null marker, then 1 or 0 for its value.
            if (showTitle == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (showTitle) 1 else 0)
            }
            if (start == null) writeInt(0) else {
                writeInt(1)
                writeLong(start)
            }
            if (end == null) writeInt(0) else {
                writeInt(1)
                writeLong(end)
            }
            writeString(diffusionIdToRecord)
            // hasLongDescription is never null, so it is written as a single 1 or 0 with no
            // marker.
            writeInt(if (hasLongDescription) 1 else 0)
            // The call-to-action is written inline through its own writeToParcel and read with
            // UiCallToAction.CREATOR directly, so no class name is stored in the parcel.
            if (callToAction == null) writeInt(0) else {
                writeInt(1)
                callToAction.writeToParcel(parcel, flags)
            }
            // Enums are stored by name, and CREATOR rebuilds them with valueOf, which throws if
            // the name is unknown.
            writeString(programType.name)
            if (source == null) writeInt(0) else {
                writeInt(1)
                writeString(source!!.name)
            }
            if (column == null) writeInt(0) else {
                writeInt(1)
                writeInt(column!!)
            }
            if (rank == null) writeInt(0) else {
                writeInt(1)
                writeInt(rank!!)
            }
            if (line == null) writeInt(0) else {
                writeInt(1)
                writeInt(line!!)
            }
            // variant is the last field, and CREATOR reads it last with readString.
            writeString(variant)
        }
    }
}
