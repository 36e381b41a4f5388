/*
 * Each call returns a new intent from the edit activity's own factory, passing the stored context
 * and true.
 */
package app.settings.menu

import android.content.Context
import android.content.Intent
import net.soldenia.androidtv.ui.settings.cydaza.EditCydaZaActivity

class CydaZaSupplier(private val context: Context) : () -> Intent {
    override fun invoke(): Intent {
        return EditCydaZaActivity.createIntent(context, true)
    }
}
