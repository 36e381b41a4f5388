/*
 * Binds a list of ProfileData to profile item views and reports selections through
 * onProfileSelected. The list is replaced as a whole by setProfiles, which rebinds every row. Each
 * holder's click callback looks its Int up in whichever list is current at click time.
 */
package profiles

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import util.bitstream.inflate
import net.soldenia.androidtv.databinding.ProfileItemBinding
import net.soldenia.androidtv.storf.R

class ProfileAdapter(
    private val onProfileSelected: (profile: ProfileData) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list starts with one placeholder whose profileId is null.
     */
    private var profiles: List<ProfileData> = listOf(
        ProfileData(null, "", "")
    )

    override fun getItemCount(): Int {
        return profiles.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The index is read from profiles when the click happens, not when the holder is made.
        return ProfileViewHolder(ProfileItemBinding.bind(parent.inflate(R.layout.profile_item))) {
            onProfileSelected(profiles[it])
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val profileHolder = holder as ProfileViewHolder
        val profile = profiles[position]

        with(profileHolder.binding.avatar) {
            // A String image is drawn with the profile's colour and tone, and an Int is loaded as
            // a drawable resource. Any other type leaves the avatar's drawable as it was.
            when (val image = profile.image) {
                is String -> {
                    updateAvatar(image, profile.color, profile.tone)
                }
                is Int -> {
                    setAvatarDrawable(resources.getDrawable(image, context.theme))
                }
            }
            contentDescription = resources.getString(R.string.profile_of, profile.title)
        }
        profileHolder.binding.name.text = profile.title
    }

    fun setProfiles(profiles: List<ProfileData>) {
        this.profiles = profiles
        notifyDataSetChanged()
    }
}
