package net.soldenia.androidtv.ui.main

import android.app.Activity
import android.content.Intent
import androidx.leanback.widget.BaseGridView
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.profile.select.SelectStartProfileActivity
import net.soldenia.core.services.SharedPrefService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The main screen as the splash screen starts it (not the first launch). */
fun startMain(): MainActivity = startMainController().get()

/** [startMain]'s controller, for a test that makes the screen again. */
fun startMainController(): ActivityController<MainActivity> {
    SharedPrefService.writeFirstLaunch(false)
    return Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup()
}

/** The tab [steps] entries along the main screen's navigation line (negative: back along the endless line), waited for. */
inline fun <reified T> MainActivity.openTab(steps: Int): T {
    findViewById<BaseGridView>(R.id.navigationLine).selectedPosition += steps
    awaitMain { currentTab is T }
    return currentTab as T
}

/**
 * The next Activity [activity] starts, waited for, past the start-profile picker that the first foreground opens
 * when the account has several profiles (J6).
 */
fun awaitStarted(activity: Activity): Intent {
    var started: Intent? = null
    awaitMain {
        while (started == null || started?.component?.className == SelectStartProfileActivity::class.java.name) {
            started = shadowOf(activity).nextStartedActivity ?: return@awaitMain false
        }
        true
    }
    return started!!
}
