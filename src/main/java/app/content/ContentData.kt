/*
 * Holds the display data for one content item (identifiers, images, texts, duration, casting,
 * ratings, live progress, links and the source HomeContent) so Android can pass it in a Parcel.
 * writeToParcel writes the fields in a fixed order, and the CREATOR reads them back in that same
 * order, so a field that is added or moved must change in both places. Nullable Int fields and the
 * casting list are written as a 0/1 presence marker and then the value. Strings, the string list,
 * the serializable and the parcelables use the Parcel calls' own null handling.
 */
package app.content

import android.os.Parcel
import android.os.Parcelable
import liveprogress.LiveProgressRingData
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.HomeContent

data class ContentData(
    val type: Format,
    val contentId: String,
    val title: String,
    val urlBigPreviewImg: String? = null,
    val urlItemImg: String? = null,
    val subTitle: String? = null,
    val description: String? = null,
    val durationSeconds: Int? = null,
    val genre: String? = null,
    val year: Int? = null,
    val casting: List<Casting>? = null,
    val parentalRating: Int? = null,
    val progressRingData: LiveProgressRingData? = null,
    val channelId: String? = null,
    val flags: List<String>? = null,
    val deepLink: String? = null,
    val homeContent: HomeContent? = null,
) : Parcelable {
    companion object {
        /**
         * It is exposed as a static Java field because the Parcelable contract needs a static
         * CREATOR field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ContentData> =
            object : Parcelable.Creator<ContentData> {

                // Each read must match the order and encoding of writeToParcel. For a nullable
                // Int, the first readInt is the presence marker, so a written 1 then 90 gives
                // durationSeconds 90, and a lone 0 gives null. The !! reads fail when type,
                // contentId or title is missing.
                override fun createFromParcel(source: Parcel): ContentData =
                    ContentData(
                        type = Format.valueOf(source.readString()!!),
                        contentId = source.readString()!!,
                        title = source.readString()!!,
                        urlBigPreviewImg = source.readString(),
                        urlItemImg = source.readString(),
                        subTitle = source.readString(),
                        description = source.readString(),
                        durationSeconds = if (source.readInt() == 0) null else source.readInt(),
                        genre = source.readString(),
                        year = if (source.readInt() == 0) null else source.readInt(),
                        casting = if (source.readInt() == 0) null else {
                            // size followed by each item as a parcelable
                            val size = source.readInt()
                            val list = ArrayList<Casting>(size)
                            for (i in 0 until size) {
                                list.add(source.readParcelable<Casting>(ContentData::class.java.classLoader)!!)
                            }
                            list
                        },
                        parentalRating = if (source.readInt() == 0) null else source.readInt(),
                        progressRingData = source.readSerializable()
                                as LiveProgressRingData?,
                        channelId = source.readString(),
                        flags = source.createStringArrayList(),
                        deepLink = source.readString(),
                        homeContent = source.readParcelable(ContentData::class.java.classLoader)
                    )

                override fun newArray(size: Int): Array<ContentData?> = arrayOfNulls(size)
            }
    }

    /**
     * Zero means the written contents include no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(pc: Parcel, flags: Int) =
        pc.run {
            // The enum is stored by name, so the valueOf call in createFromParcel fails if a
            // Format constant is renamed or removed.
            writeString(type.name)
            writeString(contentId)
            writeString(title)
            writeString(urlBigPreviewImg)
            writeString(urlItemImg)
            writeString(subTitle)
            writeString(description)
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
            if (casting == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size comes before the items so the reader knows how many parcelables to
                // read; an empty list writes 1 and then 0.
                writeInt(casting.size)
                for (item in casting) {
                    writeParcelable(item, flags)
                }
            }
            if (parentalRating == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(parentalRating)
            }
            writeSerializable(progressRingData)
            writeString(channelId)
            // The qualifier is needed because the flags parameter shadows the flags property.
            writeStringList(this@ContentData.flags)
            writeString(deepLink)
            writeParcelable(homeContent, flags)
        }
}
