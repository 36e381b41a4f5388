package tasks

import android.content.Context
import android.view.animation.AnimationUtils
import app.profile.ProfileNameFragment
import app.profile2.ProfileWelcomeFragment
import net.soldenia.androidtv.storf.R
import net.soldenia.core.ui.views.AvatarImageView

/**
 * Posted on a profile avatar once its picture is loaded: fades the picture in. [kind] 10 is the
 * welcome step's last-profile avatar, otherwise the name step's avatar.
 */
class AvatarPostAction(private val target: Any, private val context: Context, private val kind: Int = 0) : Runnable {
    override fun run() {
        val avatar = when (kind) {
            10 -> (target as ProfileWelcomeFragment).findViewCached<AvatarImageView>(R.id.lastProfileAvatar)
            else -> (target as ProfileNameFragment).findViewById<AvatarImageView>(R.id.profilePicture)
        }
        avatar.img.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
    }
}
