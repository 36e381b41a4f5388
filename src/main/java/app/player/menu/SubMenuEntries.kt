/*
 * Builds the two sub-menu entries, language and more info, as pairs of a label string resource and
 * an action; the player menus put them in their last two slots. Each action opens a fragment in a
 * LivePlayerActivity, with onTop set to false, and passes the activity's current seek state. Each
 * returns Ok whatever the context.
 */
package app.player.menu

import android.content.Context
import android.os.Bundle
import android.widget.Button
import app.playerinfo.MoreInfoFragment
import languages.LanguagesFragment
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.views.ExoPlayerControlView
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.MenuActionResult

// entries opening sub menus, shared by the player menus
class SubMenuEntries {
    fun languageEntry() = R.string.player_menu_language_sub to { context: Context, _: Any?, _: Button? ->
        (context as? LivePlayerActivity)?.let { activity ->
            val toolbarData = activity.getSeekState()
            val languagesFragment = LanguagesFragment().apply {
                arguments = Bundle().apply {
                    // The seek state travels in the fragment's arguments Bundle under this key,
                    // while the more-info fragment gets it as a constructor argument.
                    putParcelable("SUB_MENU_TOOLBAR_DATA_ARG", toolbarData)
                }
            }
            activity.showFragment(languagesFragment, onTop = false)
        }
        // Ok is returned even when the context is not a LivePlayerActivity and nothing was opened.
        MenuActionResult.Ok
    }

    fun moreInfoEntry() = R.string.player_menu_more_info to { context: Context, _: Any?, _: Button? ->
        (context as? LivePlayerActivity)?.let { activity ->
            val channel = ChannelEpgService.getLocalChannel(channelNumber = activity.channelNumber)
            val playerMenu = activity.findViewById<ExoPlayerControlView>(R.id.playerMenu)
            // The diffusionId is null when the player menu view has no data.
            val referenceId = playerMenu.data?.diffusionId

            val moreInfoFragment = MoreInfoFragment(
                channelId = channel?.id,
                diffusionId = referenceId,
                toolbarData = activity.getSeekState()
            )
            activity.showFragment(moreInfoFragment, onTop = false)

        }
        MenuActionResult.Ok
    }
}
