package app.settings.menu

import android.content.Context
import app.navigation.Route
import presenter.BasePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.SharedPrefService

class SettingsPresenter(
    val view: SettingsMenuView,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main
) : BasePresenter() {
    /**
     * Builds the settings menu, with cancel always last, and opens it as the SETTINGS route.
     */
    fun loadSettings(context: Context) {
        val menuItems = arrayListOf(
            SettingsButtonData(R.string.settings_menu_profiles, actionOnClick = NewInstanceSupplier),
            SettingsButtonData(
                R.string.settings_menu_preferences,
                actionOnClick = PreferencesMenuSupplier(this),
                titleParams = ProfileUsernamesSupplier
            ),
            SettingsButtonData(R.string.settings_menu_tv, actionOnClick = TvMenuSupplier(this, context)),
            SettingsButtonData(
                R.string.settings_menu_subscription,
                actionOnClick = SubscriptionMenuSupplier(this, context)
            ),
            SettingsButtonData(R.string.settings_menu_assistance, actionOnClick = PageFactory),
            SettingsButtonData(
                R.string.settings_menu_terms,
                actionOnClick = TermSettingsIntentSupplier(context)
            ),
            SettingsButtonData(R.string.cancel)
        )

        // if debug menu enabled, add it before the "cancel" button
        val sharedPrefService = SharedPrefService
        // The debug menu is off unless the stored flag is set; false is the default when nothing
        // is stored.
        if (sharedPrefService.readShowDebugMenu(false)) {
            // Inserts at size - 1 so cancel stays last: with 7 items, the debug entry lands at
            // index 6 and cancel moves to index 7.
            menuItems.add(
                menuItems.size - 1,
                SettingsButtonData(R.string.settings_menu_dev, actionOnClick = AdvancedMenuSupplier(this))
            )
        }

        view.navigateTo(
            SettingsMenuFragment(
                buttonAdapter = SettingsButtonAdapter(menuItems),
                route = Route.SETTINGS
            )
        )
    }

    /** Rebuilds the menu, e.g. once the debug menu is enabled. */
    fun refreshMenu(context: Context) = loadSettings(context)

    /**
     * Update profile and execute a action when it's finish
     * @param newProfile profile to update
     * @param onFinish triggered when action is finish
     */
    fun updateProfile(newProfile: Profile, onFinish: (Boolean) -> Unit) {
        // Update and callback both run on the main dispatcher, so onFinish can touch the view
        // directly.
        launch(mainDispatcher) {
            // onFinish receives whether the update succeeded; callers here cast it to Boolean.
            UpdateProfileTask(this@SettingsPresenter, onFinish, newProfile).run()
        }
    }
}
