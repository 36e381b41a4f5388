package profile.picture

import android.view.View
import app.ui.listeners.LockableView

/**
 * A tone that kept the focus refills the picture grid with every shape in that tone.
 */
class ToneRunnable(
    private val fragment: ProfilePictureFragment,
    private val view: View,
    private val tone: String,
) : LockableView {
    override fun invoke() {
        fragment.onToneChanged(view, tone)
    }
}
