/*
 * Each call creates a new explicit intent for the purchase code editing activity, using the stored
 * context.
 */
package app.settings.menu

import android.content.Context
import android.content.Intent
import net.soldenia.androidtv.ui.settings.purchasecode.EditPurchaseCodeActivity

class PurchaseCodeIntentSupplier(private val context: Context) : () -> Intent {
    override fun invoke(): Intent {
        return Intent(context, EditPurchaseCodeActivity::class.java)
    }
}
