/*
 * Turns player callbacks into changes on the live player activity. It reveals badge views, sends
 * errors to a full panel or a lighter display, chooses how to ask for a subscription, opens a
 * separate activity after a channel change, and starts background work once playback is ready.
 * Each method reads activity state such as currentData, channelNumber and channelChanged, so that
 * state must be set before the player fires the matching event.
 */
package app.player2

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.launch
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.player.PlayerErrorView
import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity
import net.soldenia.androidtv.ui.views.ExoPlayerControlView
import net.soldenia.androidtv.ui.views.PlayerChannelInformations
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.player.PlayerError
import net.soldenia.core.services.player.PlayerManager
import player.events.PlayerListener
import app.common.showPlayerError

class LivePlayerEventHandler(private val activity: LivePlayerActivity) : PlayerListener() {
    override fun onDolby(active: Boolean) {
        if (active) {
            activity.findViewById<PlayerChannelInformations>(R.id.playerChannelInformations).apply {
                // The info-panel badge stays hidden while an override badge is set. The menu flag
                // and its label are set whenever active is true, and nothing is reset when active
                // is false.
                if (badgeOverride == null) {
                    findViewById<TextView>(R.id.playerDolby).visibility = View.VISIBLE
                }
            }
            activity.findViewById<ExoPlayerControlView>(R.id.playerMenu).apply {
                hasDolby = true
                findViewById<TextView>(R.id.playerMenuDolby).visibility = View.VISIBLE
            }
        }
    }

    override fun onError(error: PlayerError) {
        // Fatal errors go to the full error panel in the layout, and all other errors go to the
        // shared showPlayerError helper.
        if (error.isFatal) {
            activity.findViewById<PlayerErrorView>(R.id.playerErrorPanel).showError(error)
        } else {
            showPlayerError(error, activity)
        }
    }

    override fun onNeedSubscription() {
        // Nothing happens when there is no current data or when the channel is not found locally.
        // The group flag chooses between the player manager's handling and the view's subscription
        // prompt.
        activity.currentData?.also { currentData ->
            ChannelEpgService.getLocalChannel(currentData.channelId)?.also { channel ->
                if (channel.isCanalPlusGroup) {
                    PlayerManager.onCanalNeedSubscription()
                } else {
                    activity.viewModel.view.onSubscriptionRequired(currentData)
                }
            }
        }
    }

    override fun onCydaZaRequest() {
        // Launches only after a channel change has set the flag. The flag is not cleared here, so
        // each later request launches the activity again.
        if (activity.channelChanged) {
            val intent = PlayerCydaZaActivity.createIntent(activity, true)
            activity.launcher.launch(intent, null)
        }
    }

    override fun onReady() {
        activity.apply {
            // The values are read into locals before the coroutine starts, so the background call
            // works with what the activity held at ready time.
            val number = channelNumber
            val data = currentData
            val presenter = viewModel
            viewModel.launch(viewModel.defaultDispatcher) {
                presenter.handleCanalPlusChannels(number, data)
            }

            findViewById<PlayerChannelInformations>(R.id.playerChannelInformations).scheduleFadeOut()

        }
    }

    override fun refreshEndProgramTimer() {
        activity.reportCurrentProgram()
    }
}
