/*
 * Wraps a VodOffer together with a video-on-demand entry as a MediaItem and carries both across an
 * Android Parcel. The secondary constructor builds it from a UiVodItem: it takes provider data
 * from the first provider and computes tag ids through a private extension property on UiVodItem.
 * The offer is written first as a nested Parcelable and read back first. The string ids and the
 * MediaItem fields follow in the order writeToParcel uses, so the reader and writer must stay in
 * step.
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
import net.soldenia.core.repository.model.VodOffer
import net.soldenia.core.repository.model.VodOfferGroup

class VodItem2(
  val offer: VodOffer,
  val itemId: String,
  val channelId: String?,
  val channelLogo: String?,
  val label: String?,
  override val title: String,
  override val description: String?,
  override val imageUrl: String?,
  override val subtitle: String?,
  override val channelNumber: Int?,
  override val duration: String?,
  override val ageRating: Int?,
  override val castings: List<Casting>?,
  override val releaseYear: Int?,
  override val playerSource: LiveProgressRingData?,
  override val tagIds: List<Int>?,
  override val playerType: PlaybackPlayerType
) : MediaItem(
  playerType = playerType,
  title = title,
  description = description,
  imageUrl = imageUrl,
  subtitle = subtitle,
  channelNumber = channelNumber,
  duration = duration,
  ageRating = ageRating,
  castings = castings,
  releaseYear = releaseYear,
  playerSource = playerSource,
  tagIds = tagIds,
) {

  /**
   * channelLogo and label both come from the first provider, as its id in text form and its name,
   * and both are null when there is no provider. playerSource is always null here and playerType
   * is always VOD.
   */
  constructor(offer: VodOffer, vodItem: UiVodItem) : this(
    offer = offer,
    itemId = vodItem.vodId,
    channelId = vodItem.contentId,
    channelLogo = vodItem.providers?.firstOrNull()?.id?.toString(),
    label = vodItem.providers?.firstOrNull()?.name,
    title = vodItem.title,
    imageUrl = vodItem.previewImg,
    subtitle = vodItem.subTitle,
    description = vodItem.description,
    duration = vodItem.durationSeconds?.toString(),
    releaseYear = vodItem.year,
    ageRating = vodItem.parentalRating,
    channelNumber = vodItem.channelNumber,
    playerSource = null,
    castings = vodItem.castings,
    tagIds = vodItem.tagIds,
    playerType = PlaybackPlayerType.VOD
  )

  companion object {
    // The list starts with the R.string.vod resource id. The format of every offer in every
    // ordered offer group is then gathered into one flat list, that list is passed to bestFormat,
    // its result to getFormatLabel, and the label is appended. When orderedOfferGroups is null or
    // a later step yields null, the list stays [R.string.vod]. For example, groups holding offers
    // of formats A, B and C pass [A, B, C] to bestFormat, and the list ends with two entries.
    private val UiVodItem.tagIds: MutableList<Int>
      get() = mutableListOf(R.string.vod).apply {
        orderedOfferGroups?.map(VodOfferGroup::offers)
          ?.flatMap { offers -> offers.map(VodOffer::format) }
          ?.bestFormat()
          ?.getFormatLabel()
          ?.let(this::add)
      }

    // The offer is read first and with !!, matching writeToParcel. channelId is nullable here,
    // unlike in PlaybackItem, so it is read without !!.
    @JvmField
    val CREATOR = object : Parcelable.Creator<VodItem2> {
      // Nullable values are preceded by a flag: 0 for null, 1 when a value follows
      override fun createFromParcel(parcel: Parcel) =
        VodItem2(
          offer = parcel.readParcelable(VodItem2::class.java.classLoader)!!,
          itemId = parcel.readString()!!,
          channelId = parcel.readString(),
          channelLogo = parcel.readString(),
          label = parcel.readString(),
          title = parcel.readString()!!,
          description = parcel.readString(),
          imageUrl = parcel.readString(),
          subtitle = parcel.readString(),
          channelNumber = if (parcel.readInt() == 0) null else parcel.readInt(),
          duration = parcel.readString(),
          ageRating = if (parcel.readInt() == 0) null else parcel.readInt(),
          castings = if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<Casting>(size).apply {
              repeat(size) {
                // Each casting is loaded through VodItem2's class loader after the marker and the
                // size; three castings read as 1, 3 and then three parcelables.
                add(parcel.readParcelable<Casting>(VodItem2::class.java.classLoader)!!)
              }
            }
          },
          releaseYear = if (parcel.readInt() == 0) null else parcel.readInt(),
          playerSource = parcel.readSerializable() as LiveProgressRingData?,
          tagIds = if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<Int>(size).apply {
              repeat(size) { add(parcel.readInt()) }
            }
          },
          playerType = PlaybackPlayerType.valueOf(parcel.readString()!!),
        )

      override fun newArray(size: Int) = arrayOfNulls<VodItem2>(size)
    }
  }

  /**
   * The write order is offer, itemId, channelId, channelLogo, label, then the MediaItem fields. A
   * channelNumber of 12 writes 1 then 12, and a null one writes 0.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(offer, flags)
    dest.writeString(itemId)
    dest.writeString(channelId)
    dest.writeString(channelLogo)
    dest.writeString(label)
    dest.writeString(title)
    dest.writeString(description)
    dest.writeString(imageUrl)
    dest.writeString(subtitle)
    if (channelNumber == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(channelNumber)
    }
    dest.writeString(duration)
    if (ageRating == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(ageRating)
    }
    if (castings == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(castings.size)
      for (casting in castings) {
        dest.writeParcelable(casting, flags)
      }
    }
    if (releaseYear == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(releaseYear)
    }
    // For items built by the secondary constructor playerSource is null, which writeSerializable
    // records on its own without a marker.
    dest.writeSerializable(playerSource)
    if (tagIds == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(tagIds.size)
      for (tagId in tagIds) {
        dest.writeInt(tagId)
      }
    }
    // The name written here must match a PlaybackPlayerType constant, or valueOf throws while
    // reading.
    dest.writeString(playerType.name)
  }
}
