/*
 * Carries a replay entry's title, first-air value, images, optional portal, collection and channel
 * ids, and its PlaybackItem, passable as a Parcelable.
 */
package app.replay

import android.os.Parcelable
import app.tv.model.PlaybackItem
import kotlinx.parcelize.Parcelize
import net.soldenia.core.repository.model.PortalPictures

@Parcelize
data class PlayReplayContentData(
  val title: String,
  val firstAirInfo: Long?,
  val img: String?,
  val portalPictures: PortalPictures?,
  val portalId: String?,
  val collectionId: String?,
  val channelId: String?,
  val replayPlaybackPlayerData: PlaybackItem,
): Parcelable
