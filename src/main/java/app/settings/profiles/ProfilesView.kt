/*
 * Lets the presenter push a loaded profile list to the screen that displays it.
 */
package app.settings.profiles

import net.soldenia.core.repository.model.Profile

interface ProfilesView {

    fun showProfiles(profilesList: List<Profile>)
}
