/*
 * Presenter holding the settings menu view and a mutable, nullable current activity.
 */
package ui.inactivity

import android.app.Activity
import app.settings.menu.SettingsMenuView
import presenter.BasePresenter

class ActivityHolder(val settings: SettingsMenuView) : BasePresenter() {
    var activity: Activity? = null
}
