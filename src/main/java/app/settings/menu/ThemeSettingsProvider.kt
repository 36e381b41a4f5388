/*
 * Builds the appearance submenu with fixed light, dark and cancel buttons. The light and dark
 * actions are bound to the current profile and presenter.
 */
package app.settings.menu

import app.navigation.Route
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.Appearance
import net.soldenia.core.services.SharedPrefService

class ThemeSettingsProvider(private val presenter: SettingsPresenter): () -> Any? {
    override fun invoke(): SettingsMenuFragment {
        // With no profile, or an appearance other than these two, nothing is selected and focus
        // starts on light.
        val profile = SharedPrefService.readCurrentProfile()
        val adapterData = listOf(
            SettingsButtonData(
                titleId = R.string.preferences_appearance_light,
                actionOnClick = SetLightAppearance(profile, presenter),
                selected = profile?.appearance == Appearance.LIGHT
            ),
            SettingsButtonData(
                titleId = R.string.preferences_appearance_dark,
                actionOnClick = SetDarkAppearance(profile, presenter),
                selected = profile?.appearance == Appearance.DARK
            ),
            SettingsButtonData(titleId = R.string.cancel)
        )
        // The cancel entry has no action, so clicking it makes the fragment go back.
        val adapter = SettingsButtonAdapter(adapterData)
        return SettingsMenuFragment(adapter, route = Route.SETTINGS_PREFERENCES_THEME)
    }
}
