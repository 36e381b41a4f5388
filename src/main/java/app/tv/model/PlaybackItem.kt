/*
 * Describes a replay entry as a MediaItem, identified by string ids and a channel, and moves it
 * through an Android Parcel. The secondary constructor builds it from a ReplayItem by mapping that
 * item's fields and filling in defaults, and CREATOR rebuilds it from a parcel. writeToParcel and
 * createFromParcel share one field order: itemId, label, channelId and channelLogo come first,
 * then the MediaItem fields. A field added to one method must be added at the same position in the
 * other.
 */
package app.tv.model

import android.os.Parcel
import android.os.Parcelable
import app.ui2.ReplayItem
import liveprogress.LiveProgressRingData
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.repository.model.Casting
import playback.VideoHeight

/**
 * Every MediaItem value has a default, so a caller only needs the four own fields and title;
 * playerType defaults to REPLAY.
 */
class PlaybackItem(
  val itemId: String,
  val label: String?,
  val channelId: String,
  val channelLogo: String?,
  override val title: String,
  override val description: String? = null,
  override val imageUrl: String? = null,
  override val subtitle: String? = null,
  override val channelNumber: Int? = null,
  override val duration: String? = null,
  override val ageRating: Int? = null,
  override val castings: List<Casting>? = null,
  override val releaseYear: Int? = null,
  override val playerSource: LiveProgressRingData? = null,
  override val tagIds: List<Int>? = null,
  override val playerType: PlaybackPlayerType = PlaybackPlayerType.REPLAY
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
   * A null channelId becomes an empty string to fit the non-null field, and channelLogo takes
   * portalId. durationSeconds is kept as its decimal text, so 3600 becomes "3600", and
   * channelNumber stays null. The tag list holds only the R.string.replay resource id, and
   * playerSource is a new LiveProgressRingData built from portalImg with size VideoHeight.H200.
   */
  constructor(replay: ReplayItem) : this(
    itemId = replay.id,
    label = replay.contentId,
    channelId = replay.channelId.orEmpty(),
    channelLogo = replay.portalId,
    title = replay.title,
    imageUrl = replay.itemImg,
    subtitle = replay.subTitle,
    description = replay.description,
    duration = replay.durationSeconds?.toString(),
    releaseYear = replay.year,
    ageRating = replay.parentalRating,
    castings = replay.castings,
    playerSource = LiveProgressRingData(
      logoUrl = replay.portalImg,
      imageSize = VideoHeight.H200
    ),
    tagIds = listOf(R.string.replay),
  )

  /**
   * createFromParcel reads fields in the order writeToParcel wrote them. itemId, channelId and
   * title are read with !! because those fields are non-null, so this class never writes null for
   * them.
   */
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PlaybackItem> {
      // Nullable values are preceded by a flag: 0 for null, 1 when a value follows
      override fun createFromParcel(parcel: Parcel) =
        PlaybackItem(
          itemId = parcel.readString()!!,
          label = parcel.readString(),
          channelId = parcel.readString()!!,
          channelLogo = parcel.readString(),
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
                // Castings are resolved through PlaybackItem's class loader; with two castings the
                // stream holds 1, 2 and then both parcelables.
                add(parcel.readParcelable<Casting>(PlaybackItem::class.java.classLoader)!!)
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

      override fun newArray(size: Int) = arrayOfNulls<PlaybackItem>(size)
    }
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(itemId)
    dest.writeString(label)
    dest.writeString(channelId)
    dest.writeString(channelLogo)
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
    // Java serialization handles a null playerSource by itself, so no marker int precedes it, and
    // the reader casts the result back to LiveProgressRingData?.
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
    // playerType is stored as its constant name and turned back with valueOf, which throws for a
    // name that no longer exists.
    dest.writeString(playerType.name)
  }
}
