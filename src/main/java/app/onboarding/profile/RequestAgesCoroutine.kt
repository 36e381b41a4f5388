/*
 * Loads the avatar catalog on the IO dispatcher and shows its age ranges.
 */
package app.onboarding.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.AvatarRepository

internal suspend fun CreateProfilePresenter.requestAges() {
    avatarResponse = withContext(Dispatchers.IO) { AvatarRepository.getAvatars() }
    // A null response leaves the view untouched.
    avatarResponse?.let { presenter.showAgeRanges(ageRanges = it.ageRanges) }
}
