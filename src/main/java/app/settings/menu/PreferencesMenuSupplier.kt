/*
 * Builds the preferences submenu on each call. It has appearance, audio and subtitle buttons, and
 * each one is wired to a provider that holds the shared presenter. The first button is focused.
 */
package app.settings.menu

import app.navigation.Route
import net.soldenia.androidtv.storf.R

class PreferencesMenuSupplier(private val presenter: SettingsPresenter) : () -> SettingsMenuFragment {
    override fun invoke(): SettingsMenuFragment {
        // The preferences route is passed along with the menu so it is attached to this fragment.
        return SettingsMenuFragment(
            buttonAdapter = SettingsButtonAdapter(listOf(
                SettingsButtonData(R.string.menu_preferences_appearance, actionOnClick = ThemeSettingsProvider(presenter)),
                SettingsButtonData(R.string.menu_preferences_audio, actionOnClick = AudioLanguageSettingsProvider(presenter)),
                SettingsButtonData(R.string.menu_preferences_subtitles, actionOnClick = SubtitleSettingsProvider(presenter)),
            )),
            selectFirstItem = true,
            route = Route.SETTINGS_PREFERENCES
        )
    }

}
