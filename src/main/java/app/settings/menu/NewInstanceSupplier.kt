/*
 * Singleton supplier that returns a new profiles fragment on every call.
 */
package app.settings.menu

import app.settings.profiles.ProfilesFragment

object NewInstanceSupplier : () -> ProfilesFragment {
    override fun invoke(): ProfilesFragment = ProfilesFragment()
}
