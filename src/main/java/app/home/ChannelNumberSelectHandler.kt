/*
 * Turns a channel number typed on the home screen into an action. When the debug-number preference
 * is on and the formatted number matches one of a fixed set, it starts the matching test or
 * onboarding activity. Otherwise it checks whether the channel exists locally, then plays it or
 * reports it not found through the presenter's view. The handler is a function of Int, so it can
 * be passed wherever a number callback is expected, and it reads the fragment's scene controller,
 * activity and presenter at the time of each call.
 */
package app.home

import android.content.Intent
import formatting.formatChannelNumber
import net.soldenia.androidtv.ui.DeepLinkTestActivity
import net.soldenia.androidtv.ui.DvbTestActivity
import net.soldenia.androidtv.ui.LoginTestActivity
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.onboarding.profile.CreateProfileActivity
import net.soldenia.androidtv.ui.onboarding.terms.TermsActivity
import net.soldenia.androidtv.ui.vod.partner.ElmeVikHomeActivity
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService

class ChannelNumberSelectHandler(
    private val fragment: HomeFragment
) : (Int) -> Unit {

    override fun invoke(channelNumber: Int) {
        val sceneController = fragment.sceneController

        // The debug shortcuts apply only when the fragment has a scene controller and is attached
        // to a MainActivity; in every other case consumed is false and the number goes on to
        // normal playback.
        val consumed = if (sceneController == null) {
            false
        } else {
            when (val activity = fragment.activity as? MainActivity) {
                null -> false
                else -> when {
                    // When enabled in preferences, some channel numbers open debug screens
                    SharedPrefService.readShowChannelDebugNumber() -> when (formatChannelNumber(channelNumber)) {
                        "000" -> Intent(activity, DvbTestActivity::class.java)
                        "998" -> Intent(activity, LoginTestActivity::class.java)
                        "1664" -> Intent(activity, DeepLinkTestActivity::class.java)
                        "299" -> Intent(
                            activity,
                            ElmeVikHomeActivity::class.java
                        ).putExtra(
                            "PORTAL_ID_KEY",
                            "1"
                        )

                        "630" -> Intent(activity, CreateProfileActivity::class.java)
                        "610" -> Intent(activity, TermsActivity::class.java).putExtra(
                            "TERMS_TO_VALIDATE_KEY",
                            arrayOf("customization")
                        )

                        else -> null
                    }.also { debugIntent ->
                        if (debugIntent != null) {
                            // The intent is started inside also, before the null comparison, so a
                            // matched number both opens its screen and is marked consumed.
                            activity.startActivity(debugIntent)
                        }
                    } != null

                    else -> false
                }
            }
        }

        // Example: with the preference off, number 5 lands here; if getLocalChannel finds channel
        // 5 the view plays it, otherwise the view is told it was not found.
        if (!consumed) {
            with(fragment.presenter) {
                val exists = ChannelEpgService.getLocalChannel(channelNumber = channelNumber) != null
                if (exists) {
                    view.playChannel(channelNumber)
                } else {
                    view.onChannelNotFound()
                }
            }
        }
    }
}
