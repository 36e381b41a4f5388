/*
 * Builds a menu of up to five entries from PlayerStreamData: record, start over, play/stop,
 * language and more info. All timeshift work goes to a TimeshiftController this menu owns, so the
 * pause state lives there. onBack and onScrubValidate only forward to that same controller, which
 * ties the play/stop entry to resuming and seeking.
 */
package app.player.menu

import android.content.Context
import android.widget.Button
import app.player2.PlayerStreamData
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.MenuActionResult

/**
 * Menu with start over, play/stop and sub menu entries
 */
class PrimaryMenuElements : FlaggedMenuElements(2) {
    /**
     * One controller per menu instance; its pausedAtMillis decides whether play/stop shows Stop or
     * Play.
     */
    private val timeshift = TimeshiftController()

    private val programEntries = RecordMenuElement()
    private val shortcuts = SubMenuEntries()

    override fun getMenuElements(
            data: Any?,
            hideMenu: () -> Unit
    ): List<Pair<Int, (Context, Any?, Button?) -> MenuActionResult>> {

        val state = data as? PlayerStreamData ?: return emptyList()
        // Null slots, such as entries hidden by menuActionsToShow, are removed by filterNotNull,
        // and the later entries move up.
        return arrayOfNulls<Pair<Int, (Context, Any?, Button?) -> MenuActionResult>>(
            5
        ).apply {
            // record buttons
            this[0] = programEntries.buildMenuElement(state)
            this[1] = timeshift.startOverEntry(state, hideMenu)
            // onBack is passed in, so a second press on play/stop resumes through resumeFromPause
            // and clears the pause.
            this[2] = timeshift.playStopEntry(state, hideMenu, this@PrimaryMenuElements::onBack)

            // sub menu entries, children of another fragment
            this[3] = shortcuts.languageEntry()
            this[4] = shortcuts.moreInfoEntry()
        }.filterNotNull()
    }

    override fun onBack(context: Context) {
        timeshift.resumeFromPause(context)
    }

    override fun onScrubValidate(
            context: Context,
            hideMenu: () -> Unit,
            seekBackTimeMs: Long
    ) {
        timeshift.seekAndHide(
            context = context,
            hidePlayerMenu = hideMenu,
            seekBackTimeMs = seekBackTimeMs
        )
    }
}
