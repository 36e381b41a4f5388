package app.player2

import net.soldenia.androidtv.ui.player.PlayerErrorView

/**
 * Resolves the error data again on every invoke, so nothing is cached.
 */
class ErrorViewAction(private val view: PlayerErrorView) : () -> Any? {
    override fun invoke(): Any? = PlayerErrorView.resolveErrorData(view)
}
