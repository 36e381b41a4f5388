/*
 * Shows the confirmation screen for deleting the profile whose id arrives in the fragment
 * arguments, and reports the outcome. Pressing delete launches DeleteProfileCoroutine in the
 * presenter's scope, which calls onDeleteResult on this fragment through the presenter's view. A
 * success toast and finishing happen only when the host is ProfileMenuActivity, while a failure
 * shows a generic error toast. Without an id, the screen logs, shows an error and goes back.
 */
package app.profilemenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import app.ui.base.BasePresenterFragment
import kotlinx.coroutines.launch
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.settings.profiles.menu.ProfileMenuActivity
import net.soldenia.core.services.SharedPrefService
import util.bitstream.Logger

class ProfileDeleteFragment: BasePresenterFragment<ProfileDeletePresenter>(), ProfileDeleteView {

    /**
     * Assigned in onViewCreated, so createPresenter and the click handlers must not run earlier,
     * or the lateinit access throws.
     */
    lateinit var presenter: ProfileDeletePresenter

    override fun createPresenter() = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_profile_delete, container, false)

    override fun onDeleteResult(didDelete: Boolean) {
        if (didDelete) {
            (activity as? ProfileMenuActivity)?.let {
                Toast.makeText(
                    it,
                    it.getString(R.string.profile_delete_success),
                    Toast.LENGTH_SHORT
                ).show()
                it.finish()
            }
        } else {
            Toast.makeText(activity,
                getString(R.string.error_generic),
                Toast.LENGTH_SHORT)
                    .show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter = ProfileDeletePresenter(this)

        arguments?.getString(PROFILE_ID_ARG)?.let { profileId ->

            val deleteProfileDescription = getString(R.string.profile_delete_description)
            // Appends a space and the stored username when there is one, e.g. username Kids gives
            // description + " Kids"; otherwise the description stands alone.
            val currentProfileName = SharedPrefService.readCurrentProfile()?.username?.let {
                " $it"
            } ?: ""

            requireView().findViewById<TextView>(R.id.profileDeleteDescription).text =
                deleteProfileDescription + currentProfileName

            requireView().findViewById<Button>(R.id.deleteButton).setOnClickListener {
                presenter.launch { DeleteProfileCoroutine(profileId, presenter).run() }
            }
            requireView().findViewById<Button>(R.id.cancelButton).setOnClickListener {
                requireActivity().onBackPressed()
            }

            requireView().findViewById<Button>(R.id.deleteButton).requestFocus()

        } ?: let {
            Logger.log(TAG, "ProfileId null")
            Toast.makeText(context,
                getString(R.string.error_generic),
                Toast.LENGTH_LONG)
                .show()
            activity?.onBackPressed()
        }
    }

    override fun resolveLayoutRes(value: Int): Int = 2

    companion object {
        private const val PROFILE_ID_ARG = "PROFILE_ID_ARG"
        private const val TAG = "ProfileDeleteFragment"
    }
}
