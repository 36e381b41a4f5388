/*
 * Places a player's video view and menu into the player activity's layout as the overlay provider
 * the player calls back into.
 */
package app.player2

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.androidtv.ui.views.ExoPlayerControlView
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface
import player.events.PlayerOverlayProvider
import helpers.prepareVideoView

class PlayerViewBinder(
    val activity: PlaybackPlayerActivity
) : PlayerOverlayProvider() {

    override fun createView(pi: PlayerInterface): View {

        // Set the container background black before placing the video view in it
        val content = activity.findViewById<ConstraintLayout>(R.id.player_container)

        content.setBackgroundColor(Color.BLACK)
        // Clearing the container first leaves exactly one video view, and adding it at index 0
        // keeps it at the bottom of the drawing order.
        content.removeAllViews()
        val view: View = pi.createVideoView(activity, false)
        content.addView(view, 0)
        // prepareVideoView runs only after the view is attached to the container.
        view.prepareVideoView()

        return view
    }

    override fun onMenuElementsChanged(pmei: PlayerMenuElementsInterface?) {
        // The menu elements, null included, go straight to the activity's control view.
        activity.findViewById<ExoPlayerControlView>(R.id.playerMenu).setMenu(pmei)
    }
}
