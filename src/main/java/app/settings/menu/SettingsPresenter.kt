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
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main
) : BasePresenter() {
    /**
     * Builds the settings menu, with cancel always last, and opens it as the SETTINGS route.
     */
    fun showSettings(context: Context) {
        val menuItems = arrayListOf(
            SettingsButtonData(R.string.settings_menu_profiles, onClickSupplier = { NewInstanceSupplier() }),
            SettingsButtonData(
                R.string.settings_menu_preferences,
                onClickSupplier = { PreferencesMenuSupplier(this) },
                extras = ::ProfileUsernamesSupplier
            ),
            SettingsButtonData(R.string.settings_menu_tv, onClickSupplier = { TvMenuSupplier(this, context) }),
            SettingsButtonData(
                R.string.settings_menu_subscription,
                onClickSupplier = { SubscriptionMenuSupplier(this, context) }
            ),
            SettingsButtonData(R.string.settings_menu_assistance, onClickSupplier = { PageFactory() }),
            SettingsButtonData(
                R.string.settings_menu_terms,
                onClickSupplier = { TermSettingsIntentSupplier(context) }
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
                SettingsButtonData(R.string.settings_menu_dev, onClickSupplier = { AdvancedMenuSupplier(this) })
            )
        }

        view.navigateTo(
            SettingsMenuFragment(
                adapter = SettingsButtonAdapter(menuItems),
                route = Route.SETTINGS
            )
        )
    }

    /**
     * Update profile and execute a action when it's finish
     * @param newProfile profile to update
     * @param onFinish triggered when action is finish
     */
    fun updateProfile(newProfile: Profile, onFinish: (Any?) -> Unit) {
        // Update and callback both run on the main dispatcher, so onFinish can touch the view
        // directly.
        launch {
            withContext(mainDispatcher) {
                // The old profile comes from the current member's selection, not from the caller.
                val oldProfile = LanguageEntity.getMember().selectedProfile
                // onFinish receives whatever update returns; callers here cast it to Boolean.
                onFinish(ProfileInteractor().update(newProfile, oldProfile))
            }
        }
    }
}
