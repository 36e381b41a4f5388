/*
 * Hosts the profile menu for a single profile passed in the intent. On first creation it adds a
 * ProfileMenuFragment that carries the profile as its argument; showFragment then stacks further
 * screens above it. The fragment manager restores fragments on recreation, so the initial add is
 * skipped when saved state exists.
 */
package net.soldenia.androidtv.ui.settings.profiles.menu

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui.base.BaseActivity
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.SharedPrefService
import app.profilemenu.ProfileMenuFragment
import profiles.ProfileData

class ProfileMenuActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppDarkTheme)
        } else {
            setTheme(R.style.AppLightTheme)
        }
        setContentView(R.layout.activity_profile_menu)
        // Anything other than a ProfileData under "PROFILE_KEY", including a missing extra, closes
        // the activity.
        when (val profile = intent.getSerializableExtra("PROFILE_KEY")) {
            is ProfileData -> if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
                .add(R.id.profileContainer, ProfileMenuFragment().apply {
                    arguments = Bundle().apply { putSerializable("PROFILE_DATA_ARG", profile) }
                })
                .commit()
            else -> finish()
        }
    }

    /**
     * Adds the replacement to the back stack, so back pops to the previous fragment with the fade
     * animations reversed.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
            .replace(R.id.profileContainer, fragment)
            .addToBackStack(null)
            .commit()
    }
}
