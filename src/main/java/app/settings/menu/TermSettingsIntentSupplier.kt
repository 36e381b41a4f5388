/*
 * Each call creates a new explicit intent for the terms settings activity, using the stored
 * context.
 */
package app.settings.menu

import android.content.Context
import android.content.Intent
import net.soldenia.androidtv.ui.settings.terms.TermSettingsActivity

class TermSettingsIntentSupplier(private val context: Context) : () -> Intent {
    override fun invoke(): Intent {
        return Intent(context, TermSettingsActivity::class.java)
    }
}
