package app.tv.model

import android.os.Parcelable
import liveprogress.LiveProgressRingData
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.repository.model.Casting

/**
 * What the playback player is asked to play, with what its screens show of it. Each kind writes
 * itself to a Parcel.
 */
abstract class MediaItem(
    open val playerType: PlaybackPlayerType,
    open val title: String,
    open val description: String?,
    open val imageUrl: String?,
    open val subtitle: String?,
    open val channelNumber: Int?,
    open val duration: String?,
    open val ageRating: Int?,
    open val castings: List<Casting>?,
    open val releaseYear: Int?,
    open val playerSource: LiveProgressRingData?,
    open val tagIds: List<Int>?,
) : Parcelable {
    override fun describeContents(): Int = 0
}
