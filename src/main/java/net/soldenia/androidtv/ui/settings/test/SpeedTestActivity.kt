/*
 * Applies the dark or light theme from the saved preference and shows SpeedTestOngoingFragment in
 * the container.
 */
package net.soldenia.androidtv.ui.settings.test

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.SharedPrefService
import speedtest.SpeedTestOngoingFragment

class SpeedTestActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SharedPrefService.readIsDarkMode())
            setTheme(R.style.AppDarkTheme)
        else
            setTheme(R.style.AppLightTheme)

        setContentView(R.layout.activity_speed_test)
    }

    override fun onResume() {
        super.onResume()
        // Replacing on every onResume puts a new fragment in place each time the activity comes
        // back to the foreground.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SpeedTestOngoingFragment())
            .commit()
    }
}
