/*
 * Callbacks for a profile being chosen or the choice being cleared.
 */
package profiles

interface ProfileSelectionListener {
    fun onProfileSelected(profile: ProfileData)
    fun onSelectionCleared()
}
