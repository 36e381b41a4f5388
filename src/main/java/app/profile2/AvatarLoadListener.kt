/*
 * Glide listener for the current profile's avatar: when the drawable arrives it puts it into the
 * fragment's cached avatar view itself and posts an AvatarPostAction, built with the fragment, its
 * context and 10, to that view.
 */
package app.profile2

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import net.soldenia.androidtv.storf.R
import net.soldenia.core.ui.views.AvatarImageView
import tasks.AvatarPostAction

class AvatarLoadListener(private val fragment: ProfileWelcomeFragment) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        resource?.apply {
            fragment.apply {
                findViewCached<AvatarImageView>(R.id.lastProfileAvatar).apply {
                    this.setAvatarDrawable(resource)
                    // The context is null once the fragment is detached, and then no action is
                    // posted.
                    fragment.context?.also { context ->
                        post(
                            AvatarPostAction(fragment, context, 10),
                        )
                    }
                }
            }
        }

        // Returning true tells Glide the result is handled, so Glide does not also set the
        // drawable on the target.
        return true
    }

    /**
     * A failed load is also consumed, so the colour-only avatar the fragment set before loading
     * stays in place.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ) = true
}
