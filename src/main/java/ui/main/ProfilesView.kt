/*
 * View callbacks that a presenter uses to show, clear or replace profile lists, report errors and
 * navigate home.
 */
package ui.main

import net.soldenia.core.repository.model.Profile

interface ProfilesView {
    fun showProfiles(profiles: List<Profile>)
    fun clearProfiles()
    fun showProfileSelection(profiles: List<Profile>)
    fun navigateToHome()
    fun showError()
    fun setProfiles(profiles: List<Profile>)
}
