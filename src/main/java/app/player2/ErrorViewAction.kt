package app.player2

import net.soldenia.androidtv.ui.player.PlayerErrorView

/**
 * Loads the view's diagnostics history again on every invoke, so nothing is cached.
 */
class ErrorViewAction(private val view: PlayerErrorView) : () -> MutableMap<Int, Long> {
    override fun invoke(): MutableMap<Int, Long> = view.loadDiagnosticsHistory()
}
