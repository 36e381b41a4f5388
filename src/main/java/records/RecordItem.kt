/*
 * Represents a recorded program as a ProgramDetails and ContentItem, filling the interface members
 * it has no data for with fixed values, and carries it across a Parcel. writeToParcel and the
 * Parcel constructor must handle fields in the same order: strings and parcelables go in directly,
 * while each nullable Int, Boolean or list is preceded by an Int flag, 0 for null and 1 for
 * present. CREATOR rebuilds an instance from a parcel through that constructor.
 */
package records

import android.os.Parcel
import android.os.Parcelable
import app.model.ContentItem
import app.model.ProgramDetails
import app.model.UiCallToAction
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.ProgramType
import playback.PromosState

data class RecordItem(
    val id: String,
    val diffusionId: String?,
    override val channelAccess: PromosState,
    override val contentId: String,
    val endTime: Long,
    override val itemImg: String,
    val channelId: String,
    val channelLogoUrl: String?,
    val channelColor: String?,
    override val title: String,
    override val subTitle: String?,
    val type: ProgramType = ProgramType.UNKNOWN,
    override val previewImg: String? = null,
    override val description: String? = null,
    override val durationSeconds: Int? = null, // duration in seconds
    override val genre: String? = null,
    override val year: Int? = null,
    override val castings: List<Casting>? = null,
    override val parentalRating: Int? = null,
    override val showTitle: Boolean? = false,
    val marginBeforeSeconds: Int,
    val marginAfterSeconds: Int
) : ProgramDetails, ContentItem, Parcelable {

    /**
     * Every record reports the RECORDING format and a single item, the recording string resource
     * id.
     */
    override val format: Format = Format.RECORDING
    override val items: List<Any> = listOf(R.string.recording)

    /**
     * Credits, channel ids and call to action are always null and isFavorite always false,
     * whatever the record holds.
     */
    override val credits: String?
        get() = null

    override val channelIds: List<Int>?
        get() = null

    override val isFavorite: Boolean
        get() = false

    override val callToAction: UiCallToAction?
        get() = null

    /**
     * Reads fields in the order writeToParcel writes them; each !! throws if a required value came
     * back null, and a nullable Int reads its value only when the preceding flag is nonzero.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        diffusionId = parcel.readString(),
        channelAccess = parcel.readParcelable<PromosState>(RecordItem::class.java.classLoader)!!,
        contentId = parcel.readString()!!,
        endTime = parcel.readLong(),
        itemImg = parcel.readString()!!,
        channelId = parcel.readString()!!,
        channelLogoUrl = parcel.readString(),
        channelColor = parcel.readString(),
        title = parcel.readString()!!,
        subTitle = parcel.readString(),
        type = parcel.readParcelable<ProgramType>(RecordItem::class.java.classLoader)!!,
        previewImg = parcel.readString(),
        description = parcel.readString(),
        durationSeconds = if (parcel.readInt() == 0) null else parcel.readInt(),
        genre = parcel.readString(),
        year = if (parcel.readInt() == 0) null else parcel.readInt(),
        castings = if (parcel.readInt() == 0) null else {
            // The list size follows the presence flag, so for two castings the stream holds 1, 2,
            // then two parcelables.
            val size = parcel.readInt()
            val list = ArrayList<Casting?>(size)
            repeat(size) { list.add(parcel.readParcelable<Casting>(RecordItem::class.java.classLoader)) }
            // The cast to List<Casting> is unchecked, which is why the constructor suppresses that
            // warning; elements read back as null stay in the list.
            list as List<Casting>
        },
        parentalRating = if (parcel.readInt() == 0) null else parcel.readInt(),
        showTitle = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        marginBeforeSeconds = parcel.readInt(),
        marginAfterSeconds = parcel.readInt()
    )

    /**
     * Any change to the order or to a flag here must be mirrored in the Parcel constructor, or
     * later fields are read from the wrong positions.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(diffusionId)
        writeParcelable(channelAccess, flags)
        writeString(contentId)
        writeLong(endTime)
        writeString(itemImg)
        writeString(channelId)
        writeString(channelLogoUrl)
        writeString(channelColor)
        writeString(title)
        writeString(subTitle)
        writeParcelable(type, flags)
        writeString(previewImg)
        writeString(description)
        // For example durationSeconds 5400 writes 1 then 5400, while null writes only 0.
        if (durationSeconds == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(durationSeconds)
        }
        writeString(genre)
        if (year == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(year)
        }
        if (castings == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(castings.size)
            for (casting in castings) {
                writeParcelable(casting, flags)
            }
        }
        if (parentalRating == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(parentalRating)
        }
        if (showTitle == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // showTitle is stored as 1 or 0 after its flag; the reader turns any nonzero value
            // back into true.
            writeInt(if (showTitle) 1 else 0)
        }
        writeInt(marginBeforeSeconds)
        writeInt(marginAfterSeconds)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where the Parcelable framework looks for it.
         */
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<RecordItem> {
            override fun createFromParcel(parcel: Parcel): RecordItem = RecordItem(parcel)
            override fun newArray(size: Int): Array<RecordItem?> = arrayOfNulls(size)
        }
    }
}
