/*
 * Passes a selection on to the grid's listener. A non-null profileId is reported as a selection
 * and a null one as clearing it. When no listener is set, nothing happens.
 */
package profiles

import net.soldenia.androidtv.ui.main.home.profiles.ProfilesGridView

class ProfilesGridSelectionLambda(private val grid: ProfilesGridView) :
    Function1<ProfileData, Unit> {

    override fun invoke(profile: ProfileData) {
        if (profile.profileId != null) {
            grid.profileFocusListener?.onProfileSelected(profile)
        } else {
            grid.profileFocusListener?.onSelectionCleared()
        }
    }
}
