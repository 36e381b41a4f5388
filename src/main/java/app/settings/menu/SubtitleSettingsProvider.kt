/*
 * Builds the subtitle-language submenu: one button per SubtitleLanguage value plus a cancel
 * button, in a fragment for the subtitle preferences route. Each button carries a
 * ProfileSubtitleUpdateSupplier for the current profile, and the profile's subtitle language is
 * marked selected, so it gets first focus.
 */
package app.settings.menu

import app.navigation.Route
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.SubtitleLanguage
import net.soldenia.core.services.SharedPrefService
import app.text.capitalizeTitle
import app.text.getLanguageName

class SubtitleSettingsProvider(private val presenter: SettingsPresenter) : () -> Any? {
    override fun invoke(): SettingsMenuFragment {
        // With no profile, no button is selected, so focus starts on the first button.
        val profile = SharedPrefService.readCurrentProfile()
        val adapterData = mutableListOf<SettingsButtonData>()
        SubtitleLanguage.values().forEach { subtitleLanguage ->
            val subtitleLanguageName = subtitleLanguage.name
            adapterData.add(
                SettingsButtonData(
                    titleId = if (subtitleLanguage == SubtitleLanguage.NONE) R.string.preferences_subtitles_none else null,
                    title = getLanguageName(subtitleLanguageName, true).capitalizeTitle(),
                    actionOnClick = ProfileSubtitleUpdateSupplier(profile, presenter, subtitleLanguage),
                    selected = profile?.let { profile.subtitleLanguage } == subtitleLanguage
                )
            )
        }
        // Cancel has no action, so clicking it yields null and the fragment goes back.
        adapterData.add(SettingsButtonData(titleId = R.string.cancel))
        val adapter = SettingsButtonAdapter(adapterData)
        return SettingsMenuFragment(adapter, route = Route.SETTINGS_PREFERENCES_SUBTITLE)
    }
}
