/*
 * Supplies the video surface for the live player activity and passes channel and menu changes on
 * to it. createView first asks for more data for the current channel and reports the current
 * program. It then blackens the main container, clears the player container and inserts the new
 * video view at index 0.
 */
package app.player2

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.views.ExoPlayerControlView
import net.soldenia.core.model.ChannelData
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface
import player.events.PlayerOverlayProvider
import helpers.prepareVideoView

class LivePlayerSurfaceCallback(private val activity: LivePlayerActivity) : PlayerOverlayProvider() {
    override fun createView(pi: PlayerInterface): View {
        activity.channelNumber?.let { activity.viewModel.requestMoreData(it) }
        activity.reportCurrentProgram()

        activity.findViewById<ConstraintLayout>(R.id.main_container).setBackgroundColor(Color.BLACK)
        // Because the container is cleared before adding, a second createView call replaces the
        // earlier surface instead of stacking another one.
        activity.findViewById<ConstraintLayout>(R.id.player_container).removeAllViews()
        return pi.createVideoView(activity, false).also {
            activity.findViewById<ConstraintLayout>(R.id.player_container).addView(it, 0)
            it.prepareVideoView()
        }
    }

    override fun onChannelChanged(data: ChannelData?) {
        // Only sets the flag on the activity; the data argument is not read.
        activity.channelChanged = true

    }

    override fun onMenuElementsChanged(pmei: PlayerMenuElementsInterface?) {
        // A null menu is passed to the control view unchanged.
        activity.findViewById<ExoPlayerControlView>(R.id.playerMenu).setMenu(pmei)
    }
}
