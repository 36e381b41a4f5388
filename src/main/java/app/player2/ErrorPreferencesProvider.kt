/*
 * Returns, on every call, the private "player_error" SharedPreferences looked up through the error
 * view's context.
 */
package app.player2

import android.content.Context
import android.content.SharedPreferences
import net.soldenia.androidtv.ui.player.PlayerErrorView

class ErrorPreferencesProvider(private val view: PlayerErrorView) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        view.context.getSharedPreferences("player_error", Context.MODE_PRIVATE)
}
