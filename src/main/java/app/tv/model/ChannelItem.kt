/*
 * Carries one channel entry as a MediaItem with an integer id across an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in exactly that order, so the two must always be changed together. Strings go through
 * writeString, which records null by itself. Nullable ints and lists get an explicit marker int,
 * castings are nested Parcelables and playerSource is Java-serialized.
 */
package app.tv.model

import android.os.Parcel
import android.os.Parcelable
import liveprogress.LiveProgressRingData
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.repository.model.Casting

/**
 * Every value except itemId is handed straight to MediaItem; itemId is the only field of its own
 * and is the first value in the parcel.
 */
class ChannelItem(
  val itemId: Int,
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
  ageRating = ageRating,
  channelNumber = channelNumber,
  duration = duration,
  castings = castings,
  releaseYear = releaseYear,
  playerSource = playerSource,
  tagIds = tagIds,
) {

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<ChannelItem> {
      // Nullable values are preceded by a flag: 0 for null, 1 when a value follows
      override fun createFromParcel(parcel: Parcel) =
        ChannelItem(
          itemId = parcel.readInt(),
          title = parcel.readString()!!,
          description = parcel.readString(),
          imageUrl = parcel.readString(),
          subtitle = parcel.readString(),
          channelNumber = if (parcel.readInt() == 0) null else parcel.readInt(),
          duration = parcel.readString(),
          ageRating = if (parcel.readInt() == 0) null else parcel.readInt(),
          castings = if (parcel.readInt() == 0) null else {
            // A present list is stored as its size followed by that many entries, so two castings
            // appear as 1, 2, casting, casting; the size also pre-sizes the ArrayList.
            val size = parcel.readInt()
            ArrayList<Casting>(size).apply {
              repeat(size) {
                // The Casting class is looked up through ChannelItem's class loader, and a null
                // entry fails the !! check.
                add(parcel.readParcelable<Casting>(ChannelItem::class.java.classLoader)!!)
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

      override fun newArray(size: Int) = arrayOfNulls<ChannelItem>(size)
    }
  }

  /**
   * The parcel format is this order: itemId, title, description, imageUrl, subtitle,
   * channelNumber, duration, ageRating, castings, releaseYear, playerSource, tagIds, playerType.
   * For example, channelNumber 7 writes 1 then 7, while a null ageRating writes a single 0.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(itemId)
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
    // The enum is stored by constant name and restored with valueOf, which throws if that name no
    // longer exists in PlaybackPlayerType.
    dest.writeString(playerType.name)
  }
}
