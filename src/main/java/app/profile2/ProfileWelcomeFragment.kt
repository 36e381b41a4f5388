/*
 * Welcome screen of profile creation: it shows the current profile's name and avatar plus a list
 * of the other profiles, and its buttons hand control back to the CreateProfileActivity presenter.
 * Profiles arrive through the arguments bundle, and views are looked up through a cache that must
 * be cleared whenever the view is destroyed. The avatar is first drawn from colour and tone only,
 * then Glide loads the image and AvatarLoadListener places it.
 */
package app.profile2

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.onboarding.profile.clearCurrentProfile
import app.onboarding.profile.createProfileAndGoHome
import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import util.bitstream.Logger
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.profile.CreateProfileActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.ui.views.AvatarImageView
import playback.VideoHeight

class ProfileWelcomeFragment : Fragment {

    private val viewCache = mutableMapOf<Int, View>()

    constructor() : super()
    /**
     * Profiles are kept in the arguments bundle, not in fields, so they come back when the system
     * recreates the fragment through the no-argument constructor.
     */
    constructor(currentProfile: Profile, otherProfiles: List<Profile>?) : this() {
        arguments = Bundle().apply {
            putParcelable(CURRENT_PROFILE_ARG, currentProfile)
            // A null list stores a null array, and then no adapter is set on the other-profiles
            // list.
            val array = otherProfiles?.toTypedArray()
            putParcelableArray(OTHER_PROFILES_ARG, array)
        }
    }

    // Looks up a view of the fragment layout by id and caches it for later lookups
    fun <T : View> findViewCached(id: Int): T {
        var view = viewCache[id]
        if (null == view) {
            // A view that is not found is not cached, so a later call looks it up again.
            view = getView()?.findViewById<View>(id)?.also { viewCache[id] = it }
        }

        @Suppress("UNCHECKED_CAST")
        return view as T
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_profile_welcome, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The fragment can outlive its view; without clearing, lookups after the view is recreated
        // would return views of the old layout.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // get the current profile and populate the UI with it
        val currentProfile = arguments?.getParcelable<Profile>(CURRENT_PROFILE_ARG)
        if (null != currentProfile) {
            findViewCached<TextView>(R.id.lastProfileName).apply {
                text = currentProfile.username
            }
            // filterIsInstance keeps only Profile entries, so the adapter never sees other
            // parcelables.
            arguments?.getParcelableArray(OTHER_PROFILES_ARG)
                ?.filterIsInstance<Profile>()?.also { otherProfiles ->
                    findViewCached<RecyclerView>(R.id.otherProfilesRecycler).apply {
                        adapter = ProfileListAdapter(otherProfiles)
                    }
                }

            findViewCached<AvatarImageView>(R.id.lastProfileAvatar).apply {
                // The colour-only avatar shows at once and stays if the image load fails.
                updateAvatar(url = null, color = currentProfile.avatarColor, urlEffect = currentProfile.avatarTone)
                Glide.with(this@ProfileWelcomeFragment)
                    .loadFormattedImgUrl(
                        FormattedImgUrl(currentProfile.url.orEmpty(), VideoHeight.H200, currentProfile.avatarTone),
                    )
                    .transform(CircleCrop())
                    .listener(AvatarLoadListener(this@ProfileWelcomeFragment))
                    .into(findViewCached<AvatarImageView>(R.id.lastProfileAvatar).img)
            }
        } else {
            // Without a current profile only an error toast appears, and the buttons below are
            // still wired.
            Logger.log(TAG, "Current profile null")
            Toast.makeText(
                context,
                getString(R.string.error_generic),
                Toast.LENGTH_LONG,
            ).show()
        }

        // handle user events
        findViewCached<Button>(R.id.buttonAddOther).apply {
            setOnClickListener {
                // The shown profile is created, then the steps start again for another one.
                (activity as? CreateProfileActivity)?.presenter?.let { presenter ->
                    presenter.buildProfile()?.let { profile ->
                        presenter.launch { presenter.clearCurrentProfile(profile) }
                    } ?: presenter.avatarResponse?.ageRanges?.let { presenter.presenter.showAgeRanges(it) }
                }
            }
        }

        findViewCached<Button>(R.id.buttonContinue).apply {
            setOnClickListener {
                // The shown profile is created and the main screen opens.
                (activity as? CreateProfileActivity)?.presenter?.let { presenter ->
                    presenter.buildProfile()?.let { profile ->
                        presenter.launch { presenter.createProfileAndGoHome(profile) }
                    } ?: presenter.presenter.onNavigateHome()
                }
            }
        }

        findViewCached<Button>(R.id.buttonBack).apply {
            // Back is enabled only when the activity reports it is not at its root.
            isEnabled = (activity as CreateProfileActivity).isNotAtRoot
            setOnClickListener { activity?.onBackPressed() }
        }

        // Continue takes the initial focus, so it is selected first when the screen opens.
        findViewCached<Button>(R.id.buttonContinue)?.requestFocus()
    }

    companion object {
        // argument key used to retrieve the current profile
        private const val CURRENT_PROFILE_ARG = "CURRENT_PROFILE_ARG"

        // argument key used to retrieve the other profiles
        private const val OTHER_PROFILES_ARG = "OTHER_PROFILES_ARG"

        // log tag
        private const val TAG = "ProfileWelcomeFragment"
        const val defaultCode = 0
    }
}
