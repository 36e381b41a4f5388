/*
 * Builds the stream quality picker on each call. It shows one button per quality the player
 * supports, marks the saved quality as selected, and adds a cancel button at the end.
 */
package app.settings.menu

import app.navigation.Route
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerManager

class QualityMenuSupplier(private val presenter: SettingsPresenter) : () -> SettingsMenuFragment {
    override fun invoke(): SettingsMenuFragment {
        val selectedQualityName = SharedPrefService.readUserStreamQuality()
        return SettingsMenuFragment(
            buttonAdapter = SettingsButtonAdapter(
                PlayerManager.supportedStreamQualities.map {
                    // A button is selected only if its name equals the saved value. If nothing is
                    // saved or no name matches, no button is selected.
                    SettingsButtonData(
                        titleId = it.labelResId,
                        selected = it.name == selectedQualityName,
                        actionOnClick = QualitySettingsProvider(quality = it, presenter = presenter)
                    )
                }.toMutableList().apply {
                    // Cancel has no action and always comes last.
                    add(SettingsButtonData(R.string.cancel))
                }
            ),
            route = Route.SETTINGS_TV_QUALITY
        )
    }
}
