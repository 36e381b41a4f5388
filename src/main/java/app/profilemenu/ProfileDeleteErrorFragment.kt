/*
 * Shows the profile-deletion error screen with two buttons: one goes back through the activity's
 * back handling, and the other finishes the hosting activity.
 */
package app.profilemenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import net.soldenia.androidtv.storf.R

class ProfileDeleteErrorFragment: Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_profile_delete_error, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<Button>(R.id.backButton).setOnClickListener {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<Button>(R.id.changeProfileButton).setOnClickListener {
            activity?.finish()
        }
        // Focus starts on the back button, so the first select press goes back rather than leaving
        // the activity.
        requireView().findViewById<Button>(R.id.backButton).requestFocus()
    }
}
