/*
 * Builds the advanced settings submenu each time it is invoked. The menu has five buttons, and
 * each button's action receives the same presenter. The first button is focused when the menu
 * opens.
 */
package app.settings.menu

import net.soldenia.androidtv.storf.R

class AdvancedMenuSupplier(private val presenter: SettingsPresenter) : () -> SettingsMenuFragment {
    override fun invoke(): SettingsMenuFragment {
        // Unlike the preferences, subscription and TV menus, no route argument is given here.
        return SettingsMenuFragment(
            buttonAdapter = SettingsButtonAdapter(listOf(
                SettingsButtonData(R.string.menu_force_ott, actionOnClick = ToggleForceOtt(presenter)),
                SettingsButtonData(R.string.menu_allow_use_proxy, actionOnClick = ToggleAllowProxy(presenter)),
                SettingsButtonData(R.string.menu_show_player_debug, actionOnClick = ToggleShowPlayerDebug(presenter)),
                SettingsButtonData(R.string.menu_reset_onbarding, actionOnClick = SetFirstLaunch(presenter)),
                SettingsButtonData(R.string.menu_all_debug_number, actionOnClick = ToggleShowChannelDebugNumber(presenter)),
            )),
            selectFirstItem = true
        )
    }
}
