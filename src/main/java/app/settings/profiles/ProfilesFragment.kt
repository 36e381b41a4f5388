/*
 * Shows the profile list from the presenter in a horizontal grid with a trailing add tile, and
 * opens the create screen or the edit screen for the chosen tile. The presenter reloads profiles
 * on every onStart and again when the edit screen returns. It hands them back through
 * showProfiles, which rebuilds the adapter's whole list. The adapter only exists after
 * onViewCreated, so a list delivered before then is dropped.
 */
package app.settings.profiles

import app.ui.action.ActionClickListener2
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.leanback.widget.HorizontalGridView
import app.ui.base.BasePresenterFragment
import app.ui.base.ScreenTrackable
import app.navigation.Route
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.profile.CreateProfileActivity
import net.soldenia.androidtv.ui.settings.profiles.ProfileBackButton
import net.soldenia.androidtv.ui.settings.profiles.menu.ProfileMenuActivity
import net.soldenia.core.repository.model.Profile
import app.onboarding.profile.CreateProfileMode
import profiles.ProfileAdapter
import profiles.ProfileData

class ProfilesFragment :
    BasePresenterFragment<ProfilesPresenter>(R.layout.fragment_profiles),
    ProfilesView,
    ScreenTrackable {

    /**
     * Created together with the fragment and returned from createPresenter, so the base class and
     * this class share one instance.
     */
    private val presenter = ProfilesPresenter(this)
    override fun getScreenInfo(): Route = Route.SETTINGS_PROFILES
    private var profilesAdapter: ProfileAdapter? = null

    /**
     * Registered as a field because activity-result launchers have to be registered before the
     * fragment is created; any result, including a cancel, reloads the list.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { presenter.requestProfiles() }

    companion object {
        const val DEFAULT_OFFSET = 0
    }

    override fun createPresenter(): ProfilesPresenter = presenter

    override fun showProfiles(profilesList: List<Profile>) {
        profilesAdapter?.apply {
            // Missing names and pictures become empty strings, and a missing avatar color or tone
            // becomes a fixed fallback color.
            setProfiles(profilesList.map {
                ProfileData(
                    profileId = it.id,
                    title = it.username ?: "",
                    image = it.url ?: "",
                    color = it.avatarColor ?: "#FFFFFF",
                    tone = it.avatarTone ?: "#FFFFFF"
                )
            }.toMutableList().apply {
                // The add tile goes last and has a null profileId, which is what onProfileSelected
                // checks to tell adding from editing.
                add(ProfileData(
                    profileId = null,
                    title = resources.getString(R.string.add),
                    image = R.drawable.ic_circle_plus
                ))
            })
            // The whole list is replaced, so a full data-set refresh is signalled.
            notifyDataSetChanged()
        }
        // Focus is posted so that it runs after the grid lays out the new items; if the view is
        // already destroyed, view is null and nothing happens.
        view?.findViewById<HorizontalGridView>(R.id.profilesGrid)?.let { grid -> grid.post { grid.requestFocus() } }
    }

    override fun onStart() {
        super.onStart()
        presenter.requestProfiles()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            requireView().findViewById<ProfileBackButton>(R.id.backButton).apply {
                onFocusChangeListener = ProfilesBackFocusListener(this@ProfilesFragment)
                setOnClickListener(ActionClickListener2(this@ProfilesFragment, 19))
            }

        profilesAdapter =
            ProfileAdapter(
                onProfileSelected = { profile ->
                    if (profile.profileId == null) {
                        // add profile
                        Intent(requireContext(), CreateProfileActivity::class.java).apply {
                            putExtra("SCENARIO_KEY", CreateProfileMode.ADD_PROFILE)
                            // Started without the result launcher, so this path relies on the
                            // onStart reload rather than a result callback.
                            startActivity(this)
                        }
                    } else {
                        // edit profile
                        Intent(requireContext(), ProfileMenuActivity::class.java).apply {
                            putExtra("PROFILE_KEY", profile)
                            // Launched through activityLauncher so that coming back from the menu
                            // reloads the list.
                            activityLauncher.launch(this)
                        }
                    }
                }
            )

        requireView().findViewById<HorizontalGridView>(R.id.profilesGrid).apply {
            itemAlignmentOffsetPercent = DEFAULT_OFFSET.toFloat()
            windowAlignmentOffsetPercent = 5f
            adapter = profilesAdapter
            requestFocus()
        }
    }

    override fun resolveLayoutRes(value: Int): Int = 2
}
