/*
 * Turns a list of UiProfile entries into avatar-and-name rows, diffs list updates with
 * ProfileDiffCallback and reports clicks as the clicked UiProfile. User profiles show their own
 * avatar data, the add entry shows a plus drawable, and recycling clears the avatar image.
 */
package app.ui.animation

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import util.bitstream.inflate
import net.soldenia.androidtv.databinding.ProfileItemBinding
import net.soldenia.androidtv.storf.R

class ProfileAdapter(private val onProfileClick: (UiProfile) -> Unit) :
    ListAdapter<UiProfile, ProfileViewHolder>(ProfileDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder =
        ProfileViewHolder(ProfileItemBinding.bind(parent.inflate(R.layout.profile_item))) {
            // The holder reports an adapter position, and getItem maps it back to the UiProfile
            // given to the click callback.
            onProfileClick(getItem(it))
        }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val item = getItem(position)

        with(holder.binding.avatar) {
            // Both branches set contentDescription, so the avatar has a spoken label for either
            // kind of entry.
            when (item) {
                is UiProfile.UserProfile -> {
                    updateAvatar(
                        item.source.url, item.source.avatarColor, item.source.avatarTone
                    )
                    contentDescription = resources.getString(
                        R.string.profile_of, item.title.resolve(context)
                    )
                }
                is UiProfile.AddProfile -> {
                    setAvatarDrawable(
                        resources.getDrawable(R.drawable.ic_circle_plus, context.theme)
                    )
                    contentDescription = resources.getText(R.string.add_profile)
                }
            }
        }

        // The title resolves to either a username or a string resource, so both kinds of entry
        // share this line.
        holder.binding.name.text = item.title.resolve(holder.itemView.context)
    }

    override fun onViewRecycled(holder: ProfileViewHolder) {
        with(holder.binding.avatar) {
            // This keeps a recycled row from showing a previous profile's image.
            clearImage()
            // reset circle placeholder background
            avatarBackground.imageTintList = null
        }
    }
}
