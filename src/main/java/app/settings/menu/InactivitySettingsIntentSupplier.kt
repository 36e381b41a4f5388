/*
 * Each call creates a new explicit intent for the inactivity settings activity, using the context
 * given at construction.
 */
package app.settings.menu

import android.content.Context
import android.content.Intent
import net.soldenia.androidtv.ui.settings.television.InactivitySettingsActivity

class InactivitySettingsIntentSupplier(private val context: Context) : () -> Intent {
    override fun invoke(): Intent {
        return Intent(context, InactivitySettingsActivity::class.java)
    }
}
