/*
 * Supplies the player's video view for the onboarding screen as the only child of the activity's
 * root layout.
 */
package onboarding.video

import android.view.View
import net.soldenia.androidtv.databinding.ActivityOnboardingVideoBinding
import net.soldenia.androidtv.ui.onboarding.video.OnBoardingVideoActivity
import net.soldenia.core.services.player.PlayerInterface
import player.events.PlayerOverlayProvider

class OnBoardingPlayerViewProvider(private val activity: OnBoardingVideoActivity) : PlayerOverlayProvider() {

    override fun createView(pi: PlayerInterface): View {
        // Clearing first keeps a repeated createView call from stacking video views in the layout.
        activity.binding.rootLayout.removeAllViews()
        return pi.createVideoView(activity, true).apply {
            activity.binding.rootLayout.addView(this)
        }
    }
}
