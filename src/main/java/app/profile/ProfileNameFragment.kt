/*
 * Screen where the user names a profile while creating it. On view creation it draws the avatar
 * chosen earlier from fragment arguments, wires the name field and buttons, and focuses the field
 * with the soft keyboard. ProfileNameTextWatcher keeps the validate button enabled only while the
 * field holds text, and the validate click hands the name to the CreateProfileActivity presenter,
 * which builds the profile. Views are looked up through a per-id cache that lives from
 * onViewCreated until onDestroyView.
 */
package app.profile

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import app.onboarding.profile.CreateProfileMode
import app.onboarding.profile.addProfile
import kotlinx.coroutines.launch
import app.navigation.Route
import app.ui.base.BaseFragment
import app.ui.base.ScreenTrackable
import com.bumptech.glide.Glide
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.profile.CreateProfileActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.ui.views.AvatarImageView
import playback.VideoHeight
import profiles.FocusChangeListener
import util.bitstream.Logger

class ProfileNameFragment : BaseFragment(), ScreenTrackable {
    override fun getScreenInfo(): Route = Route.PROFILE_NAME

    /**
     * Name to prefill; it is read only in onViewCreated, so it must be set before the view is
     * created to take effect.
     */
    var initialName: String? = null

    private val nameViews = mutableMapOf<Int, View?>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findViewById(id: Int): T {
        // getOrPut stores the first lookup per id; a null result counts as missing, so a view not
        // found yet is searched again on the next call. A wrong T fails with ClassCastException at
        // the caller.
        return nameViews.getOrPut(id) { view?.findViewById(id) } as T
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        /* Inflate the layout for this fragment */
        return inflater.inflate(R.layout.fragment_profile_name, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the cache keeps views of the destroyed hierarchy from being returned once the
        // view is recreated.
        nameViews.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? CreateProfileActivity)?.presenter?.firstName = null
        val avatarUrlArg = this.arguments?.getString("AVATAR_URL_ARG")
        val avatarBackgroundArg = this.arguments?.getString("AVATAR_COLOR_ARG")
        val avatarToneArg = this.arguments?.getString("AVATAR_TONE_ARG")

        // All three arguments are needed; if any is missing, an error toast is shown but the rest
        // of the screen is still set up.
        if (avatarUrlArg != null && avatarBackgroundArg != null && avatarToneArg != null) {
            findViewById<AvatarImageView>(R.id.profilePicture).apply {
                // Background colour and tone are set first with no url, so the view shows them
                // while Glide fetches the H200 image, which AvatarLoadListener then applies.
                updateAvatar(url = null, color = avatarBackgroundArg, urlEffect = avatarToneArg)
                Glide.with(this@ProfileNameFragment)
                    .loadFormattedImgUrl(FormattedImgUrl(avatarUrlArg, VideoHeight.H200, avatarToneArg))
                    .transform(CircleCrop())
                    .listener(AvatarLoadListener(this@ProfileNameFragment))
                    .into(img)
            }
        } else {
            Logger.log("ProfileNameFragment", "Avatar datas null")
            Toast.makeText(context, getString(R.string.error_generic), Toast.LENGTH_LONG)
                .show()
        }

        // validate name button init
        findViewById<Button>(R.id.buttonValidateName).isEnabled = false
        findViewById<Button>(R.id.buttonValidateName).setOnClickListener { processClick() }
        findViewById<Button>(R.id.buttonBack).setOnClickListener { activity?.onBackPressed() }

        // name edittext
        findViewById<EditText>(R.id.profileNameEditText).onFocusChangeListener =
            FocusChangeListener(this, 3)

        // name textwatcher
        findViewById<EditText>(R.id.profileNameEditText).addTextChangedListener(
            ProfileNameTextWatcher(this)
        )

        // Runs after the text watcher is attached, so a non-empty initial name also enables the
        // validate button.
        initialName?.let { name ->
            findViewById<EditText>(R.id.profileNameEditText).let { editText: EditText ->
                editText.setText(name)
            }
        }

        // edit text ime actions
        findViewById<EditText>(R.id.profileNameEditText).setOnEditorActionListener(
            ProfileEditorActionListener(this)
        )

        findViewById<EditText>(R.id.profileNameEditText).requestFocus()
        val imm: InputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(findViewById<EditText>(R.id.profileNameEditText), InputMethodManager.SHOW_IMPLICIT)
    }

    private fun processClick() {
        val name = findViewById<EditText>(R.id.profileNameEditText).text?.toString().orEmpty()
        // An empty name is refused.
        if (name.isEmpty()) {
            Toast.makeText(activity, getString(R.string.create_profile_name_error), Toast.LENGTH_LONG).show()
            return
        }
        // Adding a profile submits it at once; onboarding shows it on the welcome step first.
        (activity as? CreateProfileActivity)?.presenter?.let { presenter ->
            presenter.firstName = name
            // If buildProfile returns null, the click does nothing further.
            presenter.buildProfile()?.let { profile ->
                if (presenter.mode == CreateProfileMode.ADD_PROFILE) {
                    presenter.launch { presenter.addProfile(profile) }
                } else {
                    // An empty profile list is passed as null.
                    presenter.presenter.onProfilesUpdated(profile, presenter.profiles.ifEmpty { null })
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
