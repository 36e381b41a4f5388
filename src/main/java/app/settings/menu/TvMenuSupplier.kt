/*
 * Builds the TV settings submenu on each call from a list assembled at that moment. The list holds
 * an optional channel scan entry, followed by the quality, inactivity and rights refresh buttons.
 */
package app.settings.menu

import android.content.Context
import app.navigation.Route
import net.soldenia.androidtv.storf.R
import app.provider.tv.TntChannelEpgProvider

class TvMenuSupplier(private val presenter: SettingsPresenter, private val context: Context) : () -> SettingsMenuFragment {
    override fun invoke(): SettingsMenuFragment {
        return SettingsMenuFragment(
            buttonAdapter = SettingsButtonAdapter(
                buildList {
                    // The scan button is added only when the provider returns a setup intent for
                    // this context. When it returns null, the menu has three buttons and quality
                    // comes first, so quality receives the initial selection.
                    TntChannelEpgProvider.getSetupIntent(context)?.also {
                        add(
                            SettingsButtonData(R.string.menu_tv_scan, actionOnClick = TvScanMenuSupplier(presenter, it))
                        )
                    }
                    add(
                        SettingsButtonData(R.string.menu_tv_quality, actionOnClick = QualityMenuSupplier(presenter))
                    )
                    add(SettingsButtonData(R.string.menu_tv_inactivity, actionOnClick = InactivitySettingsIntentSupplier(context)))
                    add(
                        SettingsButtonData(R.string.menu_refresh_rights, actionOnClick = RefreshRightsAction(presenter))
                    )
                }
            ),
            selectFirstItem = true,
            route = Route.SETTINGS_TV
        )
    }
}
