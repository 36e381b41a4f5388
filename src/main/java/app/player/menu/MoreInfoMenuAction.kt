/*
 * Menu action that, when run from a PlaybackPlayerActivity that has playback data, builds a
 * PlayerInfoData from that data and shows it in a MoreInfoFragment as a details fragment. The data
 * and button arguments are ignored, and the result is Ok whether or not a fragment was shown.
 */
package app.player.menu

import android.content.Context
import android.widget.Button
import app.playerinfo.MoreInfoFragment
import app.playerinfo.PlayerInfoData
import app.text.getActorNames
import app.text.getDirectorNames
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.MenuActionResult

internal object MoreInfoMenuAction : (Context, Any?, Button?) -> MenuActionResult {
    /**
     * Any other context type, or null playbackData, ends the let chain early, so nothing is shown;
     * producer and casting stay null when castings is null.
     */
    override fun invoke(context: Context, data: Any?, view: Button?): MenuActionResult {
        (context as? PlaybackPlayerActivity)?.let { activity ->
            activity.playbackData?.let { playbackData ->
                MoreInfoFragment(
                    info = PlayerInfoData(
                        title = playbackData.title,
                        subtitle = playbackData.subtitle,
                        year = playbackData.releaseYear,
                        flagsOrResId = playbackData.tagIds,
                        timingInfo = playbackData.duration,
                        parentalRating = playbackData.ageRating,
                        producer = playbackData.castings?.getDirectorNames(),
                        casting = playbackData.castings?.getActorNames(),
                    ),
                    toolbarData = activity.playbackTitles
                )

            }?.let { infoFragment ->
                activity.showDetailsFragment(infoFragment)
            }
        }
        return MenuActionResult.Ok
    }
}
