/*
 * Returns a one-element array holding the stored current profile's username, or null if there is
 * none.
 */
package app.settings.menu

import net.soldenia.core.services.SharedPrefService

object ProfileUsernamesSupplier : () -> Array<String?> {
    override fun invoke(): Array<String?> = arrayOf(SharedPrefService.readCurrentProfile()?.username)
}
