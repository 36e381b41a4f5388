/*
 * Acts only when invoked with false. It saves the edited profile name if that name is non-blank
 * and differs from profileName, and it restores profileName if the field was left blank. In both
 * cases it then turns edit mode on and refocuses the field.
 */
package app.profilemenu

import android.widget.EditText
import kotlinx.coroutines.launch
import net.soldenia.androidtv.storf.R

class ProfileEditNameCallback(private val fragment: ProfileMenuFragment) : Function1<Boolean, Unit> {

    override fun invoke(it: Boolean) {
        if (!it) {
            fragment.run {
                val newName = requireView().findViewById<EditText>(
                    R.id.profileEditName
                ).text?.toString()
                // Don't save if name doesn't change
                if (!newName.isNullOrBlank() && newName != profileName) {
                    val presenter = createPresenter()
                    // Nothing is saved when the profile data or its id is null; the field text is
                    // read again here for the update.
                    getProfileData()?.profileId?.let { profileId ->
                        presenter.updateProfileName(profileId, requireView().findViewById<EditText>(
                            R.id.profileEditName
                        ).text.toString())
                    }
                } else if (newName != null && newName.isBlank()) {
                    requireView().findViewById<EditText>(
                        R.id.profileEditName
                    ).setText(profileName)
                }
                setEditMode(true)
                requireView().findViewById<EditText>(R.id.profileEditName).requestFocus()
            }
        }
    }
}
