/*
 * Shows the menu for one profile passed in the arguments under PROFILE_DATA_ARG, and finishes the
 * host activity when that profile has no id. Clicks on the view lead to ProfileMenuPresenter for a
 * rename, to CreateProfileActivity for a new avatar, or to ProfileMenuActivity for a
 * ProfileDeleteFragment. The presenter reports back through ProfileEditView. profileName keeps the
 * last saved name so that a failed rename can restore the field. A KeyboardVisibilityWatcher's
 * layout listener is added in onResume and removed in onPause, so it listens only while the
 * fragment is resumed.
 */
package app.profilemenu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.base.BasePresenterFragment
import app.ui.base.ScreenTrackable
import app.player.KeyboardVisibilityWatcher
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.FragmentProfileMenuBinding
import profiles.ProfileData
import app.navigation.Route
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.profile.CreateProfileActivity
import net.soldenia.androidtv.ui.settings.profiles.menu.ProfileMenuActivity
import app.onboarding.profile.CreateProfileMode
import net.soldenia.core.repository.ApiException
import util.bitstream.Logger

class ProfileMenuFragment :
        BasePresenterFragment<ProfileMenuPresenter>(), ProfileEditView, ScreenTrackable {

    lateinit var presenter: ProfileMenuPresenter
    /**
     * Returns the instance built in onViewCreated; since the field is lateinit, reading it before
     * then throws.
     */
    override fun createPresenter() = presenter
    override fun getScreenInfo(): Route = Route.SETTINGS_PROFILES_MENU
    /**
     * Last name known to be stored: it starts as the profile title, or empty when the title is
     * null, and is rewritten only after a successful save.
     */
    internal var profileName: String = ""

    private lateinit var keyboardListener: KeyboardVisibilityWatcher
    private val binding by viewBinding(FragmentProfileMenuBinding::class.java)

    /**
     * Registered while the fragment is constructed, as result launchers must be; RESULT_OK from
     * the avatar editor finishes the whole activity, and any other result code leaves the menu
     * open.
     */
    val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            activity?.finish()
        }
    }

    companion object {
        private const val REQUEST_CODE_NONE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built here so that each new view gets a presenter bound to this fragment.
        presenter = ProfileMenuPresenter(this)

        val profileData = getProfileData()
        if (profileData?.profileId != null) {
            // Created only for a profile with an id, so onResume and onPause depend on this branch
            // having run.
            keyboardListener = KeyboardVisibilityWatcher(activity, ProfileEditNameCallback(this))

            this.profileName = profileData.title ?: ""
            binding.profileEditName.setText(profileData.title)
            (profileData.image as? String)?.let { image ->
                binding.profileAvatar.apply {
                    updateAvatar(image,
                            profileData.color,
                            profileData.tone
                    )
                }
            }
            binding.profileButtonEditName.setOnClickListener {
                // Sends the current text, or an empty string when the field has no text; the name
                // is not checked here before it goes to the presenter.
                presenter.updateProfileName(profileData.profileId, (
                        binding.profileEditName.text?.toString().orEmpty()))
            }
            binding.profileButtonEditAvatar.setOnClickListener {
                // The avatar is edited in the profile creation screen; its RESULT_OK closes this menu.
                launcher.launch(Intent(requireContext(), CreateProfileActivity::class.java)
                        .putExtra("SCENARIO_KEY", CreateProfileMode.EDIT_AVATAR)
                        .putExtra("PROFILE_ID_KEY", profileData.profileId))
            }
            binding.backButton.setOnClickListener {
                activity?.onBackPressed()
            }
            binding.profileButtonDelete.setOnClickListener {
                this.onDeleteProfile(profileId = profileData.profileId)
            }
        } else {
            // Without a profile id there is nothing to edit, so the host activity closes.
            activity?.finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Moves the focus to the rename button each time the fragment starts.
        binding.profileButtonEditName.requestFocus()
    }

    // region life cycle callbacks
    override fun onPause() {
        super.onPause()
        // Removes the listener that onResume adds, so it stays attached only while the fragment is
        // resumed.
        keyboardListener.activity?.findViewById<View>(android.R.id.content)
            ?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardListener.layoutListener)
    }

    override fun onResume() {
        super.onResume()
        // Adds the watcher's layout listener to the activity's content view.
        keyboardListener.activity?.findViewById<View>(android.R.id.content)
            ?.viewTreeObserver?.addOnGlobalLayoutListener(keyboardListener.layoutListener)
    }
    // endregion

    // region Updating the profile name
    /** Editing the name starts: the field takes the focus, the buttons wait. */
    override fun onNameSaveStart() {
        setEditMode(false)
        binding.profileEditName.requestFocus()
    }

    override fun onNameChanged(name: String) {
        binding.profileEditName.setText(name)
    }

    override fun onNameSaved() {
        this.profileName = binding.profileEditName
            .text
            .toString()
        context?.let {
            Logger.showToast(it, R.string.profile_name_success)
        }
    }

    override fun onNameSaveError(exception: ApiException?) {
        context?.let {
            // A null exception, as sent when the list load fails or the profile is missing, falls
            // back to the generic error text.
            Logger.toast(it, exception?.message ?: getString(R.string.error_generic))
        }
        // Puts back the last saved name: if "Ana" was typed over a stored title and the save
        // fails, the field shows the stored title again.
        binding.profileEditName.setText(this.profileName)
    }
    // endregion

    // region Utility functions
    override fun onDeleteProfile(profileId: String?) {
        // The id is read again from the arguments, and nothing happens when it is missing or the
        // host is not a ProfileMenuActivity.
        val id: String = getProfileData()?.profileId ?: return
        val act: ProfileMenuActivity = (activity as? ProfileMenuActivity) ?: return
        act.showFragment(ProfileDeleteFragment().apply {
            arguments = Bundle().apply { putString("PROFILE_ID_ARG", id) }
        })
    }

    override fun resolveLayoutRes(value: Int): Int = 2

    fun getProfileData(): ProfileData? =
            this.arguments?.getSerializable("PROFILE_DATA_ARG") as? ProfileData

    /**
     * Enables the name field when isEditMode is false and all four buttons when it is true, so the
     * field and the buttons are always in opposite states.
     */
    fun setEditMode(isEditMode: Boolean) {
        binding.profileEditName.isEnabled = !isEditMode
        binding.profileButtonEditName.isEnabled = isEditMode
        binding.profileButtonEditAvatar.isEnabled = isEditMode
        binding.backButton.isEnabled = isEditMode
        binding.profileButtonDelete.isEnabled = isEditMode
    }
    // endregion
}
