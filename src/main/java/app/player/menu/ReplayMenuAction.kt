/*
 * Replay menu action that, given PlayerStreamData with a replay deeplink, returns a status result
 * when replay availability is DISABLED or INCOMING. When it is ALLOWED, the action launches the
 * deeplink as an intent. Missing stream data or a null deeplink give Ok with no action.
 */
package app.player.menu

import android.content.Context
import android.widget.Button
import app.player2.PlayerStreamData
import app.player2.PlayerStreamData.AvailabilityState
import app.text.toIntent
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.Feature
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.MenuActionResult
import util.bitstream.Logger

internal object ReplayMenuAction : (Context, Any?, Button?) -> MenuActionResult {
    override fun invoke(context: Context, data: Any?, view: Button?): MenuActionResult {
        return ((data as? PlayerStreamData)?.let { streamData ->
            streamData.menuReplayIntentDeeplink?.let { deeplink ->
                when (streamData.menuActionsAvailability.replay) {
                    AvailabilityState.DISABLED -> MenuActionResult.Unavailable(Feature.REPLAY)
                    AvailabilityState.INCOMING -> MenuActionResult.AvailableSoon
                    AvailabilityState.ALLOWED -> {

                        // A failed launch, such as no app handling the intent, is logged and shown
                        // as a toast instead of propagating, and the result stays Ok.
                        try {
                            context.startActivity(deeplink.toIntent())
                        } catch (e: Exception) {
                            Logger.error("ReplayMenuImpl", "Failed to open $deeplink", e)
                            Logger.showToast(context, R.string.error_app_not_found, false)
                        }

                        MenuActionResult.Ok
                    }
                }
            }
        }) ?: MenuActionResult.Ok
    }
}
