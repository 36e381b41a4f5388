/*
 * Menu action that restarts the current playback at position zero. It first reports the seek to
 * PlayerStatsReporter when it can, then hides the menu through the supplied callback and resumes
 * the player. The report and the seek are independent: the seek, hide and resume run for any
 * context.
 */
package app.player.menu

import android.content.Context
import android.widget.Button
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.core.services.player.IDashPlayer
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.MenuActionResult
import net.soldenia.core.services.player.stats.PlayerStatsReporter
import app.tv.model.PlaybackItem
import app.tv.model.VodPurchase2
import util.bitstream.allNotNull

internal class PlayFromStartAction(private val menu: () -> Unit) : (Context, Any?, Button?) -> MenuActionResult {
    /**
     * The report needs a player position and all of eventType, programId and contentId; if any of
     * them is null, the report is skipped silently but the seek still happens.
     */
    override fun invoke(context: Context, data: Any?, view: Button?): MenuActionResult {
        (context as? PlaybackPlayerActivity)?.let { playbackActivity ->
            IDashPlayer.player?.currentPosition?.let { currentPosition ->
                allNotNull(playbackActivity.eventType, playbackActivity.programId, playbackActivity.contentId)
                    ?.let { (eventType, programId, contentId) ->
                        PlayerStatsReporter.reportPlaybackSeeking(
                            eventType,
                            programId,
                            contentId,
                            playbackActivity.channelId,
                            playbackActivity.playbackData?.title,
                            (playbackActivity.playbackData as? PlaybackItem)?.channelLogo,
                            (playbackActivity.playbackData as? VodPurchase2)?.providerId,
                            (playbackActivity.playbackData as? VodPurchase2)?.providerName,
                            0L,
                            currentPosition
                        )
                    }
            }
        }
        // This runs after the report, so the reported position is the one before the jump to 0;
        // with a null player, only the hide and resume happen.
        IDashPlayer.player?.seekTo(0L)
        menu()
        PlayerManager.resume()
        return MenuActionResult.Ok
    }

}
