/*
 * Holds the choices a profile-creation screen collects step by step and turns them into a new
 * Profile once every required one is set. The extension functions in this package read and write
 * these public vars: requestAges fills avatarResponse, and sendAvatarEdition reads profileId and
 * ageRange.
 */
package app.onboarding.profile

import presenter.BasePresenter
import net.soldenia.core.repository.model.AgeRange
import net.soldenia.core.repository.model.Appearance
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.repository.model.AvatarResponse
import net.soldenia.core.repository.model.AvatarShape
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.repository.model.SubtitleLanguage

class CreateProfilePresenter(
    val presenter: CreateProfileView,
    val mode: CreateProfileMode,
    val profileId: String?,
) : BasePresenter() {
    // State
    var avatarResponse: AvatarResponse? = null
    var ageRange: AgeRange? = null
    var avatarShape: AvatarShape? = null

    var pin: String? = null
    var lastName: String? = null
    var firstName: String? = null
    val profiles: MutableList<Profile> = mutableListOf()

    /**
     * Returns null while any of the five fields is still null; otherwise builds a Profile with
     * fixed defaults of AUTO audio, no subtitles and dark appearance.
     */
    fun buildProfile(): Profile? {
        return if (
            ageRange != null &&
                avatarShape != null &&
                pin != null &&
                lastName != null &&
                firstName != null
        )
            Profile(
                name = firstName!!,
                avatarTone = lastName!!,
                avatar = avatarShape!!.key,
                picture = avatarShape!!.picture,
                gender = avatarShape!!.gender,
                age = ageRange!!.key,
                avatarColor = pin!!,
                audioLanguage = AudioLanguage.AUTO,
                subtitleLanguage = SubtitleLanguage.NONE,
                appearance = Appearance.DARK,
            )
        else null
    }
}
