package offers

import android.view.View
import app.player2.PlayerStreamData
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.purchase.SeeOffersActivity

/**
 * Offers button of a locked channel: opens the offers of the channel through the player's launcher,
 * so playback restarts when the user comes back.
 */
class OffersClickListener(
    private val activity: LivePlayerActivity,
    private val data: PlayerStreamData,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        data.channelId?.let { channelId ->
            activity.launcher.launch(SeeOffersActivity.createIntent(activity, channelId))
        }
    }
}
