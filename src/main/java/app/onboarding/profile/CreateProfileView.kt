/*
 * Callbacks for the create-profile screen, covering loaded age ranges, avatar field changes and
 * the results of creating or adding profiles. In this package's coroutines, the error callbacks
 * receive null when the service returns no profile and receive the ApiException when it throws.
 */
package app.onboarding.profile

import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.AgeRange
import net.soldenia.core.repository.model.Profile

interface CreateProfileView {
    fun showAgeRanges(ageRanges: List<AgeRange>)
    fun onLoadError(e: ApiException?)
    fun onProfileFieldsChanged(avatarUrl: String, avatarColor: String, avatarTone: String)
    /**
     * As clearCurrentProfile passes it, createdProfiles is the list from before the new profile
     * was added, or null if that list was empty.
     */
    fun onProfileCreated(currentProfile: Profile, createdProfiles: List<Profile>?, ageRanges: List<AgeRange>)
    fun onProfilesUpdated(currentProfile: Profile, profiles: List<Profile>?)
    fun onCreateProfileError(e: ApiException?)
    fun onAddProfileError(e: ApiException?)
    fun onProfileAdded()
    fun onNavigateHome()

    fun onAgeRangesReceived(ageRanges: List<AgeRange>)
    fun onAgeRangeSelected(ageRange: AgeRange?, avatarRanges: List<String>, allShapesAvatars: List<String>)
    fun onProfileFieldsUpdated(avatarUrl: String, primaryColor: String?, secondaryColor: String?)
}
