/*
 * Holds one profile row's avatar and name views, found once per holder; they are nullable when the
 * layout lacks them.
 */
package app.profile2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R
import net.soldenia.core.ui.views.AvatarImageView

class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val avatar: AvatarImageView? = itemView.findViewById(R.id.avatar)
    val profileName: TextView? = itemView.findViewById(R.id.profileName)
}
