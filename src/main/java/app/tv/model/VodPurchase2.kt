/*
 * Represents a purchased VOD item as a MediaItem and passes its fields to the base constructor:
 * synopsis as description, rank as age rating, durationSeconds as a string duration, category as
 * player source and tagResIds as tag ids. A secondary constructor builds one from a UiVodItem plus
 * a purchase id. The Parcelable support relies on writeToParcel and CREATOR.createFromParcel
 * handling fields in exactly the same order. Nullable numbers and lists are preceded by a 0 or 1
 * presence flag.
 */
package app.tv.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.UiVodItem
import app.text.bestFormat
import app.text.getFormatLabel
import liveprogress.LiveProgressRingData
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.repository.model.Casting

class VodPurchase2(
    val assetId: String,
    val contentId: String?,
    val vodPurchaseId: String,
    val providerId: String?,
    val providerName: String?,
    override val title: String,
    val synopsis: String? = null,
    val coverUrl: String? = null,
    override val subtitle: String? = null,
    val year: Int? = null,
    override val imageUrl: String? = null,
    val rank: Int? = null,
    override val castings: List<Casting>? = null,
    val durationSeconds: Int? = null,
    val category: LiveProgressRingData? = null,
    val tagResIds: List<Int>? = null,
    override val playerType: PlaybackPlayerType = PlaybackPlayerType.VOD,
) : MediaItem(
    playerType = playerType,
    title = title,
    description = synopsis,
    imageUrl = imageUrl,
    subtitle = subtitle,
    channelNumber = null,
    duration = durationSeconds?.toString(),
    ageRating = rank,
    castings = castings,
    releaseYear = year,
    playerSource = category,
    tagIds = tagResIds,
) {

    /**
     * Only the first provider is used, with its id converted to a string. tagResIds always starts
     * with R.string.vod. It gains one format label when offer groups exist and a best format
     * resolves to a label. With no offer groups the result is just [R.string.vod].
     */
    constructor(vodPurchaseId: String, vodItem: UiVodItem) : this(
        assetId = vodItem.vodId,
        contentId = vodItem.contentId,
        vodPurchaseId = vodPurchaseId,
        providerId = vodItem.providers?.firstOrNull()?.id?.toString(),
        providerName = vodItem.providers?.firstOrNull()?.name,
        title = vodItem.title,
        imageUrl = vodItem.previewImg,
        subtitle = vodItem.subTitle,
        synopsis = vodItem.description,
        coverUrl = vodItem.coverUrl,
        durationSeconds = vodItem.durationSeconds,
        year = vodItem.year,
        castings = vodItem.castings,
        rank = vodItem.parentalRating,
        tagResIds = listOf(R.string.vod) + listOfNotNull(vodItem.orderedOfferGroups?.let { offerGroups ->
            offerGroups.flatMap { it.offers.map { it.format } }.bestFormat()
        }?.getFormatLabel()),
    )

    /**
     * The write order must match the argument order in createFromParcel, or every later field
     * would be read from the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(assetId)
        parcel.writeString(contentId)
        parcel.writeString(vodPurchaseId)
        parcel.writeString(providerId)
        parcel.writeString(providerName)
        parcel.writeString(title)
        parcel.writeString(synopsis)
        parcel.writeString(coverUrl)
        parcel.writeString(subtitle)
        // The local copy lets the null check smart-cast the value to Int.
        val year = year
        if (year == null) {
            // A 0 flag means null. The reader treats any non-zero flag as present and then reads
            // the value.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(year)
        }
        parcel.writeString(imageUrl)
        val rank = rank
        if (rank == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rank)
        }
        val castings = castings
        if (castings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count is written before the items so the reader knows how many parcelables to
            // read back.
            parcel.writeInt(castings.size)
            for (casting in castings) {
                parcel.writeParcelable(casting, flags)
            }
        }
        val duration = durationSeconds
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        }
        // Written with the Serializable mechanism, which also accepts null. The reader casts it
        // back to a nullable LiveProgressRingData.
        parcel.writeSerializable(category)
        val tagResIds = tagResIds
        if (tagResIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tagResIds.size)
            for (tagResId in tagResIds) {
                parcel.writeInt(tagResId)
            }
        }
        // Stored by enum name. valueOf on the read side throws if the name matches no
        // PlaybackPlayerType constant.
        parcel.writeString(playerType.name)
    }

    companion object CREATOR : Parcelable.Creator<VodPurchase2> {
        /**
         * Each read follows the write order above. The non-null assertions on assetId,
         * vodPurchaseId, title and playerType match fields that are non-null in the constructor.
         */
        override fun createFromParcel(parcel: Parcel): VodPurchase2 = VodPurchase2(
            assetId = parcel.readString()!!,
            contentId = parcel.readString(),
            vodPurchaseId = parcel.readString()!!,
            providerId = parcel.readString(),
            providerName = parcel.readString(),
            title = parcel.readString()!!,
            synopsis = parcel.readString(),
            coverUrl = parcel.readString(),
            subtitle = parcel.readString(),
            year = if (parcel.readInt() == 0) null else parcel.readInt(),
            imageUrl = parcel.readString(),
            rank = if (parcel.readInt() == 0) null else parcel.readInt(),
            castings = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<Casting>(size).apply {
                    // The class's own loader is passed so the Casting parcelables can be rebuilt.
                    // Each item is asserted non-null.
                    repeat(size) { add(parcel.readParcelable<Casting>(VodPurchase2::class.java.classLoader)!!) }
                }
            },
            durationSeconds = if (parcel.readInt() == 0) null else parcel.readInt(),
            category = parcel.readSerializable() as LiveProgressRingData?,
            tagResIds = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<Int>(size).apply {
                    repeat(size) { add(parcel.readInt()) }
                }
            },
            playerType = PlaybackPlayerType.valueOf(parcel.readString()!!),
        )

        /**
         * Required by Parcelable.Creator. It returns an empty array of the requested size.
         */
        override fun newArray(size: Int): Array<VodPurchase2?> = arrayOfNulls(size)
    }
}
