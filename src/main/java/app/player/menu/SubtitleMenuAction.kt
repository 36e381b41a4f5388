/*
 * Menu action that opens a LanguagesFragment as a details fragment of the PlaybackPlayerActivity
 * and hands it the activity's playbackTitles as a parcelable argument. Any other context does
 * nothing, and the result is always Ok.
 */
package app.player.menu

import android.content.Context
import android.os.Bundle
import android.widget.Button
import languages.LanguagesFragment
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.MenuActionResult

internal object SubtitleMenuAction : (Context, Any?, Button?) -> MenuActionResult {
    override fun invoke(context: Context, data: Any?, view: Button?): MenuActionResult {
        (context as? PlaybackPlayerActivity)?.let { activity ->
            LanguagesFragment().apply {
                arguments = Bundle().apply {
                    // The argument key is a literal string, so whatever reads it must use exactly
                    // the same text.
                    putParcelable("SUB_MENU_TOOLBAR_DATA_ARG", activity.playbackTitles)
                }
            }.let { languagesFragment ->
                activity.showDetailsFragment(languagesFragment)
            }
        }
        return MenuActionResult.Ok
    }
}
