/*
 * Builds a deferred action that saves a new audio language on the profile and, once the update
 * reports success, clears the selected audio.
 */
package app.settings.menu

import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.repository.model.Profile

class SetAudioLanguage(
    private val profile: Profile?,
    private val presenter: SettingsPresenter,
    private val language: AudioLanguage?
) : () -> () -> Unit {
    override operator fun invoke(): () -> Unit = {
        if (profile != null) {
            // With a null profile nothing is saved, but the view is still told to refresh.
            presenter.updateProfile(
                profile.copy(audioLanguage = language),
                ResetAudioSelection
            )
        }
        presenter.view.notifyChanged()
    }
}
