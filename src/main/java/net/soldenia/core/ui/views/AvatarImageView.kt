/*
 * Custom layout that inflates an avatar image over a tintable background image and loads the
 * avatar from a URL with Glide. updateAvatar decides between loading and clearing from the URL and
 * network state, then tints or untints the background from a color string. clearImage both empties
 * the view and cancels the Glide request bound to it.
 */
package net.soldenia.core.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide

import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import playback.VideoHeight
import transformation.AvatarTransform
import util.bitstream.isNetworkAvailable

class AvatarImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    val img: ImageView
        get() = avatarImage

    private val avatarImage: ImageView
    val avatarBackground: ImageView

    init {
        inflate(context, R.layout.avatar_image, this)
        avatarImage = findViewById(R.id.avatarImage)
        avatarBackground = findViewById(R.id.avatarBackground)
    }

    fun updateAvatar(url: String?, color: String? = null, urlEffect: String? = null) {
        // A null or empty URL, or no network, clears the avatar so a previous image is not left
        // showing.
        if (url.isNullOrEmpty() || !context.isNetworkAvailable()) {
            clearImage()
        } else {
            Glide.with(context)
                .loadFormattedImgUrl(
                    FormattedImgUrl(
                        url,
                        VideoHeight.H200,
                        urlEffect
                    )
                )
                .transform(AvatarTransform())
                .into(avatarImage)
        }

        if (color.isNullOrEmpty()) {
            avatarBackground.imageTintList = null
        } else {
            // Color.parseColor accepts forms such as "#RRGGBB" or names like "red" but throws
            // IllegalArgumentException on strings such as "#12".
            avatarBackground.imageTintList = ColorStateList.valueOf(Color.parseColor(color))
        }
    }

    fun clearImage() {
        avatarImage.setImageDrawable(null)
        // Clearing the Glide target stops a load that is still in flight from later writing over
        // the emptied view.
        Glide.with(context).clear(avatarImage)
    }

    fun setAvatarDrawable(drawable: Drawable?) {
        if (drawable == null) {
            clearImage()
        } else {
            avatarImage.setImageDrawable(drawable)
        }
    }

    fun setBackgroundVisibility(isVisible: Boolean) {
        // INVISIBLE rather than GONE keeps the background's layout space, so the avatar does not
        // shift.
        avatarBackground.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
}
