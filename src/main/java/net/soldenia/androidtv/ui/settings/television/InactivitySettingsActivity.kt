/*
 * Lets the user choose the inactivity timeout from a settings menu. onCreate applies the theme,
 * links an ActivityHolder presenter to this activity and, only when a current profile exists,
 * builds one button per InactivityTimeout value. It then shows them in a SettingsMenuFragment
 * through presenter.settings. The SettingsMenuView methods let the presenter show messages, swap
 * fragments, go back on change or restart to the main activity.
 */
package net.soldenia.androidtv.ui.settings.television

import android.os.Bundle
import android.view.KeyEvent
import app.util2.AppUtils
import app.ui.base.BasePresenterActivity
import ui.inactivity.ActivityHolder
import ui.inactivity.InactivityBackAction
import util.bitstream.Logger
import app.settings.menu.SettingsButtonAdapter
import app.settings.menu.SettingsButtonData
import app.settings.menu.SettingsMenuFragment
import app.settings.menu.SettingsMenuView
import app.navigation.Route
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.SharedPrefService
import playback.InactivityTimeout

class InactivitySettingsActivity : BasePresenterActivity<ActivityHolder>(), SettingsMenuView {
    lateinit var presenter: ActivityHolder

    override fun createPresenter() = presenter

    override fun showMessage(message: String) = Logger.toast(this, message)

    /**
     * A change in the settings is handled as a back press, which leaves the screen.
     */
    override fun notifyChanged() = onBackPressed()

    /**
     * replace without addToBackStack means back never returns to a previous menu fragment; the pop
     * animations are 0, so none run.
     */
    override fun navigateTo(value: SettingsMenuFragment) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0)
            .replace(R.id.settingsContainer, value)
            .commit()
    }

    override fun close() = with(AppUtils) { restartToMainActivity() }

    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(R.id.settingsContainer) as? SettingsMenuFragment)
            ?.apply {
                // Before the back press is dispatched, focus is reset to index 1 when a back
                // button takes index 0, and to index 0 otherwise.
                focusedIndex = if (hasBackButton()) 1 else 0
            }
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppDarkTheme)
        } else {
            setTheme(R.style.AppLightTheme)
        }
        setContentView(R.layout.activity_inactivity_settings)

        // The presenter is created before the menu is built, because each button's
        // InactivityBackAction holds it.
        presenter = ActivityHolder(this)
        presenter.activity = this

        // With no current profile, no fragment is added and the container stays empty.
        SharedPrefService.readCurrentProfile()?.let {
            val currentDuration = SharedPrefService.readInactiveDuration()

            // Each enum value becomes a button. The disable value uses a string resource and no
            // label, the others use no resource and an hours label such as "4h" for 4 hours. The
            // stored duration is marked selected.
            val inactiveDurationSettings = InactivityTimeout.values().map {
                SettingsButtonData(
                    if (it == InactivityTimeout.INACTIVITY_DISABLE) R.string.tv_inactivity_no_notification else null,
                    it.takeIf { it != InactivityTimeout.INACTIVITY_DISABLE }?.let { "${it.hours}h" },
                    actionOnClick = InactivityBackAction(it, presenter),
                    selected = currentDuration == it
                )
            }
            presenter.settings.navigateTo(
                SettingsMenuFragment(
                    SettingsButtonAdapter(inactiveDurationSettings),
                    true,
                    R.string.tv_inactivity_description,
                    Route.SETTINGS_TV_INACTIVITY_DELAY
                )
            )
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.settingsContainer) as? SettingsMenuFragment
            // 1 means the fragment consumed the key
            if (currentFragment?.handleKey(keyCode) == 1) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
