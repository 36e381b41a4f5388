/*
 * Supplies a click action that saves, through the presenter, a copy of the profile with the chosen
 * subtitle language, then refreshes the view.
 */
package app.settings.menu

import net.soldenia.core.repository.model.Profile
import net.soldenia.core.repository.model.SubtitleLanguage

class ProfileSubtitleUpdateSupplier(
    private val profile: Profile?,
    private val presenter: SettingsPresenter,
    private val language: SubtitleLanguage
) : () -> () -> Unit {
    // Returns the action that applies the subtitle language to the profile
    override fun invoke(): () -> Unit = {
        profile?.also {
            // This runs only for a non-null profile, and SubtitleResetAction is the completion
            // callback. The notifyChanged call below runs even when the profile is null.
            presenter.updateProfile(it.copy(subtitleLanguage = language), SubtitleResetAction)
        }
        presenter.view.notifyChanged()
    }
}
