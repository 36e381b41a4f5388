/*
 * Builds a deferred action that switches the profile to the light appearance and passes the update
 * result to RefreshAfterConfirmAction. If the appearance is already light, it only refreshes the
 * view.
 */
package app.settings.menu

import net.soldenia.core.repository.model.Appearance
import net.soldenia.core.repository.model.Profile

class SetLightAppearance(
    private val profile: Profile?,
    private val presenter: SettingsPresenter
) : () -> () -> Unit? {
    override fun invoke(): () -> Unit? = {
        val appearance = Appearance.LIGHT
        if (appearance != profile?.appearance) {
            // With a null profile nothing is saved and the view is not refreshed, because null
            // already differs from LIGHT.
            profile?.run {
                presenter.updateProfile(
                    copy(appearance = appearance),
                    RefreshAfterConfirmAction(presenter)
                )
            }
        } else {
            presenter.view.notifyChanged()
        }
    }
}
