/*
 * Ends onboarding when the video finishes or fails, so playback either way leaves the video
 * screen.
 */
package onboarding.video

import util.bitstream.Logger
import net.soldenia.androidtv.ui.onboarding.video.OnBoardingVideoActivity
import net.soldenia.core.services.player.PlayerError
import player.events.PlayerListener

class OnBoardingVideoPlayerListener(private val activity: OnBoardingVideoActivity) : PlayerListener() {

    override fun onEnded() {
        activity.endOnboarding()
    }

    override fun onError(error: PlayerError) {
        // Only the tag and code are logged; no throwable is attached.
        Logger.error("OnBoardingVideoActivity", "Error ${error.tag}: code=${error.code}", null)
        activity.endOnboarding()
    }
}
