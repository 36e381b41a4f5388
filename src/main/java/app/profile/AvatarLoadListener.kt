/*
 * Glide listener for the profile avatar: a failed load is swallowed, and a ready drawable goes to
 * the fragment's avatar view through setAvatarDrawable, after which an AvatarPostAction is queued
 * on that view.
 */
package app.profile

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import net.soldenia.androidtv.storf.R
import net.soldenia.core.ui.views.AvatarImageView
import tasks.AvatarPostAction

class AvatarLoadListener(private val fragment: ProfileNameFragment) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
    ): Boolean {
        // True marks the failure as handled, so Glide skips the target's own failure handling.
        return true
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // The drawable is applied by the avatar view itself
        if (resource != null) {
            fragment.findViewById<AvatarImageView>(R.id.profilePicture)
                .setAvatarDrawable(resource)
            val context = fragment.context
            if (context != null) fragment.findViewById<AvatarImageView>(R.id.profilePicture)
                .post(AvatarPostAction(fragment, context))
        }
        // True keeps Glide from also setting the drawable on the request target.
        return true
    }
}
