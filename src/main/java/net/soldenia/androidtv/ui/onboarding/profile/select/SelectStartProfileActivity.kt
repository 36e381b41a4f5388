/*
 * Lets the user pick which profile the app starts with, handing loading and selection to
 * SelectStartProfilePresenter, which reports back through the ProfileSelectView methods below.
 * onCreate handles any deeplink, applies a theme from shared preferences, inflates the layout and
 * attaches the adapter. Each onResume picks the title and asks the presenter for profiles, passing
 * any list supplied in the intent extras. Picking a user profile asks the presenter to set it, and
 * onStartProfileSet restarts to the main activity. The add entry, the empty state and errors all
 * leave this screen and finish it.
 */
package net.soldenia.androidtv.ui.onboarding.profile.select

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import app.util2.AppUtils
import app.ui.base.BasePresenterActivity
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.ActivitySelectStartProfileBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.onboarding.profile.CreateProfileActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.SharedPrefService
import app.ui.animation.ProfileAdapter
import app.ui.animation.ProfileSelectView
import app.ui.animation.SelectStartProfilePresenter
import app.ui.animation.UiProfile
import net.soldenia.core.repository.model.Profile
import util.bitstream.Logger

class SelectStartProfileActivity :
    BasePresenterActivity<SelectStartProfilePresenter>(),
    ProfileSelectView {

    private val presenter = SelectStartProfilePresenter(this)
    private val binding: ActivitySelectStartProfileBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Clicks branch on item type: a user profile runs setStartProfile in the presenter's coroutine
     * scope, while the add-profile item reuses showEmptyState, so it opens CreateProfileActivity
     * and finishes this activity.
     */
    private val adapter = ProfileAdapter { uiProfile ->
        when (uiProfile) {
            is UiProfile.UserProfile -> presenter.launch {
                presenter.setStartProfile(uiProfile.source)
            }
            is UiProfile.AddProfile -> showEmptyState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // used to handle deeplink (before the theme is set)
        intent.data?.also(presenter::handleDeeplink)

        // styles & themes
        if (SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppDarkTheme)
        } else {
            setTheme(R.style.AppLightTheme)
        }
        // Inflation happens only after setTheme, so the views created by this first access to
        // binding use the chosen theme.
        setContentView(binding.root)

        // a11y
        if (Logger.isTalkBackEnabled(this)) {
            binding.profiles.accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onRequestSendAccessibilityEvent(
                    host: ViewGroup,
                    child: View,
                    event: AccessibilityEvent
                ): Boolean {
                    return super.onRequestSendAccessibilityEvent(host, child, event)
                }
            }
        }

        binding.profiles.apply {
            // Tells the RecyclerView that list updates never change its own size, so submitted
            // lists don't trigger a relayout of the parent.
            setHasFixedSize(true)
            adapter = this@SelectStartProfileActivity.adapter
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Unlike onCreate, this passes the data even when it is null. Because setIntent is not
        // called, onResume keeps reading extras from the intent that first started the activity.
        presenter.handleDeeplink(intent?.data)
    }

    override fun onResume() {
        super.onResume()

        // A missing extra or missing list becomes an empty list, so getProfiles always receives a
        // non-null list.
        val profilesFromIntent = intent.extras?.getParcelableArrayList<Profile>(
            KEY_EXTRA_PICK_FROM_LIST
        ).orEmpty()

        // The plain title is used only when no list was passed and the presenter is not in
        // select-deeplink mode. For example, starting with two profiles in the extra shows the
        // change-profile title.
        if (profilesFromIntent.isEmpty() && !presenter.isSelectDeeplink) {
            presenter.view.setTitle(R.string.select_start_profile_title)
        } else {
            presenter.view.setTitle(R.string.select_start_profile_title_change_profile)
        }

        presenter.launch {
            presenter.getProfiles(profilesFromIntent)
        }
    }

    /**
     * Sets the window title first, then also shows the same string in the layout's own title view.
     */
    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)

        binding.title.setText(titleId)
    }

    // ProfileSelectView

    override fun createPresenter() = presenter

    override fun showProfiles(profiles: List<UiProfile>) {
        adapter.submitList(profiles)
    }

    override fun showError(apiException: ApiException) {
        startActivity(ErrorActivity.createIntent(this, apiException))
        // Finishing here means back from the error screen does not return to this list.
        finish()
    }

    override fun onStartProfileSet() {
        with(AppUtils) { restartToMainActivity() }
    }

    override fun showEmptyState() {
        startActivity(Intent(this, CreateProfileActivity::class.java))
        // Also used for the add-profile item, so this screen is removed before profile creation
        // starts.
        finish()
    }

    companion object {
        const val KEY_EXTRA_PICK_FROM_LIST = "EXTRA_PICK_FROM_LIST"
    }
}
