/*
 * Builds a deferred action that switches the profile to the dark appearance and closes the view
 * only if the update reports success. If the appearance is already dark, it only refreshes the
 * view.
 */
package app.settings.menu

import net.soldenia.core.repository.model.Appearance
import net.soldenia.core.repository.model.Profile

class SetDarkAppearance(
    private val profile: Profile?,
    private val presenter: SettingsPresenter
) : () -> () -> Unit? {
    override operator fun invoke(): () -> Unit? = {
        val appearance = Appearance.DARK
        if (appearance != profile?.appearance) {
            // With a null profile the comparison above is true, so run is skipped: nothing is
            // saved and the view is not refreshed.
            profile?.run {
                presenter.updateProfile(
                    copy(appearance = appearance),
                    onFinish = {
                        if (it as Boolean) presenter.view.close()
                    }
                )
            }
        } else {
            presenter.view.notifyChanged()
        }
    }
}
