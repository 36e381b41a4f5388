/*
 * RecyclerView adapter over a fixed list of profiles; each row is inflated from
 * profile_welcome_item and shows the profile's username and avatar.
 */
package app.profile2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.Profile

class ProfileListAdapter(private val profiles: List<Profile>) :
    RecyclerView.Adapter<ProfileViewHolder>() {

    override fun getItemCount(): Int {
        return profiles.size
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val item = profiles[position]
        // Both holder views are nullable, so a row layout without one of them is bound without
        // error.
        holder.profileName?.text = item.username
        holder.avatar?.updateAvatar(item.url, item.avatarColor, item.avatarTone)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.profile_welcome_item, parent, false)
        return ProfileViewHolder(view)
    }
}
