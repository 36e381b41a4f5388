package app.player.menu

import android.content.Context
import android.widget.Button
import app.playerinfo.MoreInfoFragment
import app.playerinfo.PlayerInfoData
import app.text.getActorNames
import app.text.getDirectorNames
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.MenuActionResult
import util.bitstream.Logger

internal object MoreInfoMenuAction : (Context, Any?, Button?) -> MenuActionResult {
    /**
     * A fragment is shown only for a PlaybackPlayerActivity that has playback data; Ok is returned
     * either way.
     */
    override fun invoke(context: Context, data: Any?, view: Button?): MenuActionResult {
        (context as? PlaybackPlayerActivity)?.let { activity ->
            activity.playbackData?.let { playbackData ->
                MoreInfoFragment(
                    playerInfo = PlayerInfoData(
                        title = playbackData.getTitle(),
                        imageUrl = playbackData.getImageUrl(),
                        subtitle = playbackData.getSubtitle(),
                        year = playbackData.getReleaseYear(),
                        tags = playbackData.getTagIds(),
                        timesString = playbackData.getChannelNumber()?.let {
                            // When present, the channel number goes through Logger.format to build
                            // timesString; without it, timesString stays null.
                            Logger.format(it, null, 1)
                        },
                        duration = playbackData.getDuration(),
                        ageRating = playbackData.getAgeRating(),
                        director = playbackData.getCastings()?.getDirectorNames(),
                        artists = playbackData.getCastings()?.getActorNames(),
                    ),
                    playbackTitles = activity.playbackTitles
                )
            }?.let { infoFragment ->
                activity.showDetailsFragment(infoFragment)
            }
        }
        return MenuActionResult.Ok
    }
}
