/*
 * Builds the audio-language submenu: one button per AudioLanguage value, then a cancel button, in
 * a fragment for the audio preferences route. Each button carries a SetAudioLanguage action for
 * the current profile, and the saved language is marked selected, so the fragment focuses it
 * first.
 */
package app.settings.menu

import app.navigation.Route
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.services.SharedPrefService
import app.text.capitalizeTitle
import app.text.getLanguageName

class AudioLanguageSettingsProvider(private val presenter: SettingsPresenter) : () -> Any? {
    override fun invoke(): SettingsMenuFragment {
        // With no profile, no button is selected, so focus starts on the first button.
        val profile = SharedPrefService.readCurrentProfile()
        val adapterData = mutableListOf<SettingsButtonData>()
        AudioLanguage.values().forEach { audioLanguage ->
            val audioLanguageName = audioLanguage.name
            adapterData.add(
                SettingsButtonData(
                    titleId = if (audioLanguage == AudioLanguage.AUTO) R.string.preferences_audio_auto else null,
                    title = getLanguageName(audioLanguageName, false).capitalizeTitle(),
                    actionOnClick = SetAudioLanguage(profile, presenter, audioLanguage),
                    selected = profile?.audioLanguage == audioLanguage
                )
            )
        }
        // This entry has no action, so clicking it yields null and the fragment goes back.
        adapterData.add(SettingsButtonData(titleId = R.string.cancel))
        val adapter = SettingsButtonAdapter(adapterData)
        return SettingsMenuFragment(adapter, route = Route.SETTINGS_PREFERENCES_AUDIO)
    }
}
