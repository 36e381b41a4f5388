/*
 * Takes a new or edited profile through fragments for age range, picture, name and a welcome
 * screen, all in one container. CreateProfilePresenter drives the flow through CreateProfileView
 * callbacks, and most callbacks swap in the next fragment with replaceFragment. Each of those
 * swaps adds a back-stack entry, so back steps through earlier screens. The scenario and profile
 * id from the intent choose the theme and are passed to the presenter, which onCreate must build
 * before any callback arrives. The activity ends by returning a result, by finishing after an add,
 * or by clearing the task for MainActivity.
 */
package net.soldenia.androidtv.ui.onboarding.profile

import app.profile.age.AgeFragment
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.leanback.widget.VerticalGridView
import app.ui.base.BaseActivity
import app.onboarding.profile.CreateProfileMode
import app.onboarding.profile.CreateProfilePresenter
import app.onboarding.profile.requestAges
import app.onboarding.profile.CreateProfileView
import errors.getErrorResId
import kotlinx.coroutines.launch
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.AgeRange
import net.soldenia.core.repository.model.AvatarResponse
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.SharedPrefService
import profile.picture.ProfilePictureFragment
import app.profile.ProfileNameFragment
import app.profile2.ProfileWelcomeFragment

class CreateProfileActivity : BaseActivity(), CreateProfileView {
    companion object {
        private const val TAG = "CreateProfileActivity"
    }

    /**
     * Set in onCreate. Calling updateAge or any presenter-driven step before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: CreateProfilePresenter

    /**
     * False only when ProfileWelcomeFragment fills the container and the back-stack count is
     * exactly 1. For example, the welcome screen with count 1 gives false and back is ignored,
     * while count 2 gives true.
     */
    val isNotAtRoot: Boolean
        get() = (supportFragmentManager.findFragmentById(R.id.create_profile_fragment_container)
                !is ProfileWelcomeFragment) || (supportFragmentManager.backStackEntryCount != 1)

    /**
     * Every call adds one unnamed back-stack entry, so one back press undoes one replace. animate
     * only chooses the fade for enter, exit and their pop reversal.
     */
    fun replaceFragment(fragment: Fragment, animate: Boolean) {
        supportFragmentManager.commit {
            if (animate) {
                setCustomAnimations(
                    android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out
                )
            }
            replace(R.id.create_profile_fragment_container, fragment)
            addToBackStack(null)
        }
    }

    override fun onProfilesUpdated(selectedProfile: Profile, profiles: List<Profile>?) {
        replaceFragment(ProfileWelcomeFragment(selectedProfile, profiles), true)
    }

    override fun onProfileFieldsUpdated(
        avatarUrl: String,
        primaryColor: String?,
        secondaryColor: String?
    ) {
        // The argument keys must match what ProfileNameFragment reads. The two colors may be null,
        // in which case their keys hold null.
        replaceFragment(ProfileNameFragment().apply {
            arguments = Bundle().apply {
                putString("AVATAR_URL_ARG", avatarUrl)
                putString("AVATAR_COLOR_ARG", primaryColor)
                putString("AVATAR_TONE_ARG", secondaryColor)
            }
        }, true)
    }

    /**
     * The age is stored on the presenter even when avatar data is missing. The next step is
     * triggered only when avatarResponse is present, using its colors and tones.
     */
    fun updateAge(newAge: AgeRange?) {
        Log.d("CreateProfilePresenter", "Updating age to $newAge")
        presenter.ageRange = newAge
        presenter.avatarResponse?.let { avatarUrls: AvatarResponse ->
            presenter.presenter.onAgeRangeSelected(
                newAge,
                avatarUrls.colors,
                avatarUrls.tones
            )
        }
    }

    override fun onAgeRangeSelected(
        age: AgeRange?,
        colors: List<String>,
        tones: List<String>
    ) {
        replaceFragment(
            ProfilePictureFragment(age, colors, tones),
            true
        )
    }

    override fun showAgeRanges(ageRanges: List<AgeRange>) {
        // Uses add rather than replaceFragment, so this first age screen has no animation and no
        // back-stack entry.
        val fragment = AgeFragment(ageRanges)
        supportFragmentManager.commit {
            add(R.id.create_profile_fragment_container, fragment)
        }
    }

    override fun onAgeRangesReceived(ranges: List<AgeRange>) {
        replaceFragment(AgeFragment(ranges), true)
    }

    override fun onProfileAdded() {
        Toast.makeText(this, getString(R.string.profile_added), Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Only shows the error and stays open, whereas onAddProfileError and onLoadError also finish.
     */
    override fun onCreateProfileError(e: ApiException?) {
        Toast.makeText(this, getString(e.getErrorResId()), Toast.LENGTH_LONG).show()
    }

    override fun onAddProfileError(e: ApiException?) {
        Toast.makeText(this, getString(e.getErrorResId()), Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onLoadError(e: ApiException?) {
        // The launching activity gets RESULT_CANCELED with no data, in contrast to RESULT_OK with
        // extras from onProfileFieldsChanged.
        setResult(RESULT_CANCELED)
        Toast.makeText(this, getString(e.getErrorResId()), Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onNavigateHome() {
        // Clears the first-launch flag before replacing the whole task with MainActivity.
        SharedPrefService.writeFirstLaunch(false)
        startActivity(Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    override fun onProfileFieldsChanged(avatarUrl: String, avatarColor: String, avatarTone: String) {
        val data = Intent()
        // Result extras use the _KEY names, which are distinct from the _ARG names used for
        // fragment arguments.
        data.putExtra("AVATAR_URL_KEY", avatarUrl)
        data.putExtra("AVATAR_COLOR_KEY", avatarColor)
        data.putExtra("AVATAR_TONE_KEY", avatarTone)
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onBackPressed() {
        // At the welcome root the back key is swallowed. Anywhere else, the default pops the last
        // step, or finishes the activity when the stack is empty.
        if (isNotAtRoot) {
            super.onBackPressed()
        }
    }

    override fun onProfileCreated(
        currentProfile: Profile, profiles: List<Profile>?,
        ageRanges: List<AgeRange>
    ) {
        // Empty the back stack before rebuilding it
        val count = supportFragmentManager.backStackEntryCount
        // The loop runs count + 1 times. popBackStackImmediate returns false once nothing is left,
        // so the extra pass leaves the stack empty.
        for (i in 0..count) {
            supportFragmentManager.popBackStackImmediate()
        }
        replaceFragment(ProfileWelcomeFragment(currentProfile, profiles), true)
        // This leaves two entries, with welcome below age. Back from the age screen then reaches
        // the welcome root, where isNotAtRoot is false.
        replaceFragment(AgeFragment(ageRanges), true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one that is not a CreateProfileMode, falls back to ON_BOARDING,
        // which always gets the light theme.
        val scenario = intent.getSerializableExtra("SCENARIO_KEY") as? CreateProfileMode
            ?: CreateProfileMode.ON_BOARDING
        val profileId = intent.getStringExtra("PROFILE_ID_KEY")
        // setTheme runs before setContentView so that the inflated layout uses it. The dark theme
        // applies only outside onboarding and only when the dark-mode preference is set.
        if (scenario != CreateProfileMode.ON_BOARDING && SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppDarkTheme)
        } else {
            setTheme(R.style.AppLightTheme)
        }
        setContentView(R.layout.activity_create_profile)
        Log.d(TAG, "onCreate with scenario: $scenario and id:$profileId")
        presenter = CreateProfilePresenter(this, scenario, profileId)

        // If the presenter already holds avatar data, the age list comes from it. Otherwise the
        // presenter requests the ages in a coroutine.
        presenter.avatarResponse?.let { avatarResponse ->
            presenter.presenter.showAgeRanges(avatarResponse.ageRanges)
        } ?: run {
            presenter.launch { presenter.requestAges() }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val currentFragment =
            supportFragmentManager.findFragmentById(R.id.create_profile_fragment_container)
        // Keys are intercepted only while ProfilePictureFragment is shown with its tones row
        // visible. Every other screen and key goes to the default handling.
        if (currentFragment is ProfilePictureFragment) {
            val toneContainer =
                currentFragment.requireView().findViewById<LinearLayout>(R.id.tonesContainer)
            if (toneContainer.isVisible) {
                val gridView: VerticalGridView? =
                    currentFragment.requireView().findViewById(R.id.pictureGridView)
                // Focus is on one of the first six items of the grid
                val atTopEdge = (keyCode == KeyEvent.KEYCODE_DPAD_UP) &&
                        gridView!!.children
                            .any { it.hasFocus() && gridView.getChildAdapterPosition(it) in 0 until 6 }
                val wantsToMoveAway = keyCode == KeyEvent.KEYCODE_BACK && gridView!!.hasFocus()
                // Up from the first six grid items, or back while the grid has focus,
                // moves focus to the selected tone and consumes the key.
                if (atTopEdge || wantsToMoveAway) {
                    // Move focus out of the grid
                    currentFragment.toneSelectedView?.requestFocus()
                    // Returning true keeps super.onKeyDown from running, so back does not also pop
                    // the fragment. The key is consumed even when toneSelectedView is null and
                    // focus stays where it was.
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
