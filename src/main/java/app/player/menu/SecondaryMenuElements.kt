/*
 * Builds a menu of up to six entries from PlayerStreamData, with a replay entry placed ahead of
 * record, start over, play/stop, language and more info. A TimeshiftController owned by this menu
 * holds the pause state. onBack and onScrubValidate both forward to it, so resuming and scrub
 * seeks follow its rules.
 */
package app.player.menu

import android.content.Context
import android.widget.Button
import app.player2.PlayerStreamData
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.MenuActionResult
import replay.ReplayState

/**
 * Menu with replay, start over, play/stop and sub menu entries
 */
class SecondaryMenuElements : FlaggedMenuElements(2) {
    private val timeshift = TimeshiftController()
    /**
     * Held for the life of the menu, so one ReplayState object serves every getMenuElements call.
     */
    private val replay = ReplayState()

    private val programEntries = RecordMenuElement()
    private val shortcuts = SubMenuEntries()

    override fun getMenuElements(
            data: Any?,
            hideMenu: () -> Unit
    ): List<Pair<Int, (Context, Any?, Button?) -> MenuActionResult>> {

        val state = data as? PlayerStreamData

        // Null or non-PlayerStreamData data gives an empty list.
        return if (state != null) {
            arrayOfNulls<Pair<Int, (Context, Any?, Button?) -> MenuActionResult>>(
                6
            ).apply {
                // record buttons
                this[0] = replay.replayEntry(state)
                this[1] = programEntries.buildMenuElement(state)
                this[2] = timeshift.startOverEntry(state, hideMenu)
                // This menu's own onBack goes in as goBack, so pressing play/stop while paused
                // ends in resumeFromPause on the same controller.
                this[3] = timeshift.playStopEntry(state, hideMenu, this@SecondaryMenuElements::onBack)

                // sub menu entries, children of another fragment
                this[4] = shortcuts.languageEntry()
                this[5] = shortcuts.moreInfoEntry()
            }.filterNotNull()
        } else {
            emptyList()
        }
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
