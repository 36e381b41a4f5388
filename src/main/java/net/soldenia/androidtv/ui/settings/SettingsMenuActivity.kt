/*
 * Hosts the settings menu, whose screens are SettingsMenuFragment instances swapped into
 * settingsContainer. Creation applies the dark or light theme from stored preferences, binds a
 * SettingsPresenter to this activity as its view, then asks it to load settings. The presenter
 * drives the screen through the view callbacks: navigateTo swaps fragments, showMessage shows a
 * toast, notifyChanged acts as a back press, and close restarts to the main activity. Every key
 * except back is offered to the current fragment first, and back resets that fragment's focus
 * index before default handling.
 */
package net.soldenia.androidtv.ui.settings

import android.os.Bundle
import android.view.KeyEvent
import app.util2.AppUtils
import app.ui.base.BasePresenterActivity
import app.settings.menu.SettingsMenuFragment
import app.settings.menu.SettingsMenuView
import app.settings.menu.SettingsPresenter
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.SharedPrefService
import util.bitstream.showToast

class SettingsMenuActivity : BasePresenterActivity<SettingsPresenter>(), SettingsMenuView {
    private lateinit var presenter: SettingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before setContentView so the layout inflates with it.
        if (SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppDarkTheme)
        } else {
            setTheme(R.style.AppLightTheme)
        }
        setContentView(R.layout.activity_settings_menu)
        // Must run before createPresenter, which returns this lateinit field; reading it earlier
        // throws UninitializedPropertyAccessException.
        presenter = SettingsPresenter(this)
        createPresenter().loadSettings(this)
    }

    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(R.id.settingsContainer) as? SettingsMenuFragment)?.apply {
            // Focus goes to index 1 when the fragment reports a back button, otherwise to index 0.
            focusedIndex = if (hasBackButton()) 1 else 0
        }
        super.onBackPressed()
    }

    /**
     * Override "onKeyDown" event to force the menu that can contain list to handle keycodes.
     * Keycodes for back are not passed to the menu.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            (supportFragmentManager.findFragmentById(R.id.settingsContainer) as? SettingsMenuFragment)?.apply {
                // A result of 1 means the fragment consumed the key; any other value falls through
                // to default handling.
                if (handleKey(keyCode) == 1) return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun createPresenter(): SettingsPresenter = presenter

    override fun showMessage(msg: String) = showToast(msg)

    override fun notifyChanged() {
        onBackPressed()
    }

    override fun navigateTo(fragment: SettingsMenuFragment) {
        // No back stack entry is added, so default back handling does not return to the replaced
        // fragment; the two zero pop animations are unused.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0)
            .replace(R.id.settingsContainer, fragment)
            .commit()
    }

    override fun close() = with(AppUtils) { restartToMainActivity() }
}
